/*
 * Main menu state: a centred group holding the Start actor, a settings button and an about button,
 * drawn over a background texture. This state listens to all three; the Start actor calls
 * startGame, which pushes a new Race that scores through the StateManager, and settings and about
 * events open their dialogs through handleEvent. The ad is shown on construction and again on
 * resume. The Start actor stays hidden until assetsManager.update() reports loading done.
 */
package com.ixtaria.racerush.states;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.ixtaria.racerush.Assets;
import com.ixtaria.racerush.Context;
import com.ixtaria.racerush.EventListener;
import com.ixtaria.racerush.RaceRush;
import com.ixtaria.racerush.StateManager;
import com.ixtaria.racerush.actors.About;
import com.ixtaria.racerush.actors.AboutWindow;
import com.ixtaria.racerush.actors.Settings;
import com.ixtaria.racerush.actors.SettingsButton;
import com.ixtaria.racerush.events.AboutEvent;
import com.ixtaria.racerush.events.Event;
import com.ixtaria.racerush.events.SettingsEvent;

public class Start extends State implements StateStartEventListener, EventListener {
    private Assets assetsManager;
    private Stage stage;
	private com.ixtaria.racerush.actors.Start start;
    private SettingsButton settingsButton;
    private AboutWindow aboutWindow;
    private Settings settings;

    private Texture bg;

	public Start(Context context, StateManager sm) {
        super(context, sm);

        sm.showAd();

        assetsManager = context.getAssetsManager();
        Group group = new Group();

        stage = new Stage(new FitViewport(RaceRush.WIDTH, RaceRush.HEIGHT));

        start = new com.ixtaria.racerush.actors.Start(context, 0, 0);
        start.registerEventListener(this);
        // Start stays hidden until assetsManager.update() reports loading done in update.
        start.setVisible(false);
        group.addActor(start);

        // Settings sits 10 units right of the Start actor, level with its bottom.
        settingsButton = new SettingsButton(assetsManager.get(Assets.TextureItem.Settings), start.getWidth() + 10, 0);
        settingsButton.registerEventListener(this);
        group.addActor(settingsButton);

        // About shares that column, with its y at the Start actor's height minus 64.
        About about = new About(assetsManager.get(Assets.TextureItem.About), start.getWidth() + 10, start.getHeight() - 64);
        about.registerEventListener(this);
        group.addActor(about);

        aboutWindow = AboutWindow.createDialog(context, stage.getWidth() / 3, stage.getHeight() / 3);

        stage.addActor(group);
        // Centres the combined width of Start, the 10-unit gap and the settings button: width 800,
        // Start 300 and button 64 give x = (800-300-64-10)/2 = 213.
        group.setPosition((stage.getWidth() - start.getWidth() - settingsButton.getWidth() - 10) / 2, (stage.getHeight() - start.getHeight()) / 2);

        settings = Settings.createDialog(context);
        // Volume changes go to the object stored under "application", which must implement
        // EventListener or the cast fails.
        settings.setVolumeListener((EventListener) context.get("application"));

        bg = assetsManager.get(Assets.TextureItem.StartPage);
	}

	@Override
	public void update(float dt) {
        if (assetsManager.update()) {
            start.setVisible(true);
        }

		stage.act(dt);
	}

	@Override
	public void render(SpriteBatch sBatch) {
		// The background goes at the origin in its own batch pass before stage.draw, so actors
		// appear on top; sBatch is not used.
		stage.getBatch().begin();
            stage.getBatch().draw(bg, 0, 0);
		stage.getBatch().end();
		stage.draw();
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public InputProcessor getInputProcessor() {
		return stage;
	}

    @Override
	public void startGame() {
        // The race is added on top without removing this state.
        Race race = new Race(this.getContext(), getStateManager());
        race.addScoreHandler(getStateManager());
        getStateManager().add(race);
	}

    @Override
    public void resume() {
        getStateManager().showAd();
    }

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof SettingsEvent) {
            settings.show(stage);
        } else if (event instanceof AboutEvent) {
            aboutWindow.show(stage);
        } else {
            // False reports an event this menu does not handle.
            return false;
        }

        return true;
    }
}
