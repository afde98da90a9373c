/*
 * libGDX application that owns the state stack, the looping background music and the sprite batch.
 * The constructor adds the "application" value and a new Assets, which queues all asset loads, to
 * the given context. create installs back-key handling, shows the ads, starts the music at the
 * configured volume and pushes the Loading state. Each frame, render clears the screen to white,
 * then updates and draws only the top state. postEvent ignores the event's type and sets the
 * static AdLoaded flag.
 */
package com.ixtaria.racerush;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ixtaria.racerush.events.Event;
import com.ixtaria.racerush.events.VolumeChangeEvent;
import com.ixtaria.racerush.states.Loading;

public class RaceRush extends ApplicationAdapter implements ApplicationEventListener, EventListener {
	public final static int WIDTH = 800;
	public final static int HEIGHT = 460;

	public static boolean AdLoaded = false;

	private StateManager sm;
	private AdStateHandler adHandler;
	
	private Context context;

	private SpriteBatch batch;
	private Music music;

	public RaceRush(Context<Configuration> configContext, AdStateHandler handler) {
		adHandler = handler;

		// Every state reaches the configuration, this application and the asset manager through
		// this one context chain.
		context = configContext.contextWithValue("application", this).contextWithAssetsManager(new Assets());
	}
	
	@Override
	public void create () {
		Gdx.input.setCatchBackKey(true);

		InputMultiplexer m = new InputMultiplexer();
		Gdx.input.setInputProcessor(m);
		// This processor is added before StateManager adds any state processor, so it is first in
		// the multiplexer's order and consumes BACK before a state can see it; other keys return
		// false and pass through.
		m.addProcessor(new InputProcessor() {
			@Override
			public boolean keyDown(int keycode) {

				// The back key discards the top state, or exits when only one state is left.
				if (keycode == Input.Keys.BACK) {
					if (sm.length() == 1) {
						Gdx.app.exit();
					} else {
						sm.discard();
					}
				} else return false;

				return true;
			}

			@Override
			public boolean keyUp(int keycode) {
				return false;
			}

			@Override
			public boolean keyTyped(char character) {
				return false;
			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				return false;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				return false;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				return false;
			}

			@Override
			public boolean mouseMoved(int screenX, int screenY) {
				return false;
			}

			@Override
			public boolean scrolled(float amountX, float amountY) {
				return false;
			}
		});

		adHandler.displayAd(true);

		batch = new SpriteBatch();

		music = Gdx.audio.newMusic(Gdx.files.internal("snd/arabian-jam-out.mp3"));
		music.setLooping(true);

		// The stored volume is on a 0–10 scale, for example 5 becomes 0.5f; 5 is used when no
		// value is set.
		music.setVolume(context.getConfiguration().get(Configuration.MUSIC_VOLUME, Integer.class, 5) / 10.0f);
		music.play();

		// StateManager shares this multiplexer and adds each state's input processor after the
		// back-key handler.
		sm = new StateManager(m, adHandler);
		sm.add(new Loading(context, sm));
	}

	@Override
	public void render () {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		sm.update(Gdx.graphics.getDeltaTime());
		sm.render(batch);
	}

	@Override
	public void resume() {
		// Blocks until every queued asset has finished loading, so the asset queue is complete
		// before rendering continues after a resume.
		context.getAssetsManager().finishLoading();
		super.resume();
	}
	
	@Override
	public void dispose () {
		batch.dispose();
		context.getAssetsManager().dispose();
		music.dispose();
	}

	/**
	 * Called on the render thread through postRunnable for each ad load result, whether the load
	 * succeeded or failed.
	 */
	@Override
	public void postEvent(Event e) {
		AdLoaded = true;
	}

	@Override
	public boolean handleEvent(Event event) {
		if (event instanceof VolumeChangeEvent) {
			music.setVolume(((VolumeChangeEvent) event).getVolume() / 10.0f);
			return true;
		}

		return false;
	}
}
