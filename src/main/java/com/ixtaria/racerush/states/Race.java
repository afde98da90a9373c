/*
 * Runs one race on a FitViewport stage with a road, a finish line, the player car, a
 * level-dependent number of rocks, a dashboard and a hidden Start actor. Each update follows the
 * car with the camera and checks collisions, then either moves the car to its next position or
 * stops play, shows the ad and reveals the Start actor. Touching pushes the car forward, releasing
 * calls accelerate(-1, 0), and vertical drags steer. Passing the finish line scores through the
 * handler given to addScoreHandler, while hitting a rock notifies every registered
 * StateEventListener. When the Start actor fires startGame, initialize puts every actor back and
 * play resumes.
 */
package com.ixtaria.racerush.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.ixtaria.racerush.Assets;
import com.ixtaria.racerush.Configuration;
import com.ixtaria.racerush.Context;
import com.ixtaria.racerush.RaceRush;
import com.ixtaria.racerush.ScoreHandler;
import com.ixtaria.racerush.StateManager;
import com.ixtaria.racerush.actors.Car;
import com.ixtaria.racerush.actors.Dashboard;
import com.ixtaria.racerush.actors.FinishLine;
import com.ixtaria.racerush.actors.Road;
import com.ixtaria.racerush.actors.Rock;

import java.util.ArrayList;
import java.util.Random;

public class Race extends State implements StateStartEventListener {
	private ScoreHandler scoreHandler;
	/**
	 * Finish line X at the last scoring, so one line position scores once; -1 before any race, 0
	 * after initialize.
	 */
	private float lastFinishLine = -1;
	private boolean playing = true;
	private ArrayList<StateEventListener> listeners;
    private Configuration config;
    private int level;
    private Stage stage;
    private Road road;
    private FinishLine finishLine;
    private Car car;
    private Rock[] rocks;
    private Dashboard dashboard;
    private com.ixtaria.racerush.actors.Start start;

    private Sound finishSound;

	public Race(Context context, StateManager sm) {
        super(context, sm);

        listeners = new ArrayList<StateEventListener>();
        config     = context.getConfiguration();
        // Level defaults to 0 and drives both the car's top speed and the rock count.
        level      = config.get(Configuration.LEVEL, Integer.class, 0);
        getStateManager().hideAd();

		stage = new Stage(new FitViewport(RaceRush.WIDTH, RaceRush.HEIGHT));

		road = new Road(context);
		stage.addActor(road);
        road.setX(-stage.getWidth() / 3);

        finishLine = new FinishLine(context, stage.getWidth() * 2);
        stage.addActor(finishLine);

        car  = new Car(this.getContext(), stage.getWidth() / 2, stage.getHeight() / 2);
        // Top speed falls by 2 per level: level 0 gives 12, level 2 gives 8.
        car.setMaxSpeed(12 - level * 2);

        // The car receives crash and endGame when a rock is hit.
        registerEventListener(car);
        stage.addActor(car);

        // Level 0 gives 4 rocks and level 3 gives 1; any level above 4 makes the size negative and
        // the constructor throws.
        rocks = new Rock[4 - level];
        Random rand = new Random();

        for (int i = 0; i < rocks.length; i++) {
            // With stage width W and 4 rocks, x is W/4*(6+i), so 1.5W, 1.75W, 2W and 2.25W, all
            // past the right edge; y is a random int in [0, height).
            rocks[i] = new Rock(context, stage.getWidth() / rocks.length * (rocks.length + i + 2), rand.nextInt((int) stage.getHeight()));
            stage.addActor(rocks[i]);
        }

        dashboard = new Dashboard(100, 100);
        stage.addActor(dashboard);

        start = new com.ixtaria.racerush.actors.Start(context, stage.getWidth() / 2, stage.getHeight() / 2);
        stage.addActor(start);
        start.registerEventListener(this);
        start.setVisible(false);

        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);

                // Returning true makes the stage send the matching touchUp to this listener.
                car.accelerateX(0.3f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                car.accelerate(-1, 0);
            }
        });

        stage.addListener(new DragListener() {
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                super.drag(event, x, y, pointer);

                // Drag steps of 1 unit or less are ignored; otherwise Y is inverted and scaled, so
                // a deltaY of 10 gives accelerateY(-3).
                if (Math.abs(getDeltaY()) > 1)
                    car.accelerateY(getDeltaY() * 0.3f * -1);
            }
        });

         finishSound = context.getAssetsManager().get(Assets.SoundItem.FinishLine);
	}

    public void registerEventListener(StateEventListener l) {
        listeners.add(l);
    }

    private Actor checkCollisions() {
        // Scores only when the boxes overlap and the line is at an X not yet scored; without a
        // score handler lastFinishLine stays unchanged.
        if ( lastFinishLine != finishLine.getX() && car.getBounds().overlaps(finishLine.getBounds())) {
            if (scoreHandler != null) {
                scoreHandler.addScore();
                dashboard.addScore();
                lastFinishLine = finishLine.getX();
            }
            // Volume setting is read as 0–10 and scaled to 0–1; the default 5 plays at 0.5.
            finishSound.play(config.get(Configuration.SOUND_VOLUME, Integer.class, 5) / 10f);
        }

        if (car.getY() <= 0 || car.getY() + car.getHeight() >= stage.getHeight()) {
            for (StateEventListener listener : listeners) {
            }
        }

        // The first overlapping rock sends crash(road) then endGame to each listener and is
        // returned; null means no crash.
        for (Rock rock : rocks) {
            if (rock != null && rock.getBounds().overlaps(car.getBounds())) {
                for (StateEventListener l : listeners) {
                    l.crash(road);
                    l.endGame();
                }

                return rock;
            }
        }

        return null;
    }

	@Override
	public void update(float dt) {
        // Clearing and drawing happen here because render is empty.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // With the camera centre at car x + W/3, the car appears W/6 from the left edge.
        stage.getCamera().position.x = car.getX() + stage.getWidth() / 3;
        stage.getCamera().update();

        // The next position is read before the collision check and applied through a moveTo action
        // that runs in stage.act.
        Vector2 pos = car.getNewPosition();
        if (playing && checkCollisions() == null) {
            car.addAction(Actions.moveTo(pos.x, pos.y));
        } else {
            // Once play stops it stays stopped until initialize, so showAd and the Start
            // repositioning repeat on each frame.
            playing = false;
            getStateManager().showAd();

            start.setX(stage.getCamera().position.x - start.getWidth() / 2);
            start.setVisible(true);
        }
        stage.act(dt);
        stage.draw();
	}

	@Override
	public void render(SpriteBatch sBatch) {
	}

	@Override
	public void dispose() {
        // The car gets endGame before the dashboard and stage are disposed.
        car.endGame();
        dashboard.dispose();
        stage.dispose();
	}

    private void initialize() {
        getStateManager().hideAd();
        road.setX(-stage.getWidth() / 3);
        // Restarts the car at x = stage width, not at the constructor's W/2.
        car.setPosition(stage.getWidth(), stage.getHeight() / 2);
        car.reset();

        Random rand = new Random();

        for (int i = 0; i < rocks.length; i++) {
            rocks[i].setPosition(stage.getWidth() / rocks.length * (rocks.length + i + 2), rand.nextInt((int) stage.getHeight()));
        }

        finishLine.setX(stage.getWidth() * 2);
        lastFinishLine = 0;
        // addScoreHandler must have been called first, or this dereferences a null handler.
        scoreHandler.resetScore();
        start.setVisible(false);
        playing = true;

        dashboard.resetScore();
    }

    @Override
	public void startGame() {
        initialize();
	}

    @Override
    public void resume() {

    }

    @Override
	public InputProcessor getInputProcessor() {
		return stage;
	}

	/**
	 * Start passes its StateManager here right after building the race.
	 */
	public void addScoreHandler(ScoreHandler s) {
		scoreHandler = s;
	}

    public Vector2 getSpeed() {
        // Velocity comes straight from the car actor.
        return car.getVelocity();
    }
}
