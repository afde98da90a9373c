/*
 * Player car actor whose getNewPosition applies the stored acceleration to its velocity, clamps
 * the horizontal speed and pulls the car toward the vertical middle when no vertical acceleration
 * is set. It returns the next position without moving the actor, so the caller has to apply it.
 * The idle engine sound loops from construction or reset until endGame stops it, while crash and
 * squealing play one-shot sounds. Every volume is the integer SOUND_VOLUME setting, defaulting to
 * 5, divided by ten, so 5 plays at 0.5.
 */
package com.ixtaria.racerush.actors;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;
import com.ixtaria.racerush.Assets;
import com.ixtaria.racerush.Configuration;
import com.ixtaria.racerush.Context;
import com.ixtaria.racerush.states.StateEventListener;

public class Car extends BaseActor implements StateEventListener {
    private static final float MAX_SPEED = 12.0f;
    private static final float MIN_SPEED = 1.0f;
    private static final float SCALE = 0.8f;

    /**
     * Starts at x = 1 so the car moves forward from the first call; calculateSpeed then keeps x
     * between MIN_SPEED and maxSpeed.
     */
    private Vector2 velocity = new Vector2(1, 0);
    private Vector2 acceleration = new Vector2(0, 0);
    private float maxSpeed = MAX_SPEED;
    private Sprite car;
    private Texture carShadow;
    private Sound crash;
    private Sound squealing;
    private Sound idleSound;
    private boolean playing = true;
    private long idleSoundLoopId = 0;
    private long squealingSoundId = 0;
    private Context context;
    private Configuration configuration;
    private Assets assetsManager;

    /**
     * Width and height are reported at 80% of the bounds taken from the texture, so drawing, edge
     * clamping and the centre line all use the scaled size: a 100-unit-tall texture gives
     * getHeight 80.
     */
    @Override
    public float getHeight() {
        return super.getHeight() * SCALE;
    }

    @Override
    public float getWidth() {
        return super.getWidth() * SCALE;
    }

    public Vector2 getVelocity() {
        return velocity;
    }

    public Car(Context context, float x, float y) {
        this.context = context;
        this.configuration = context.getConfiguration();
        assetsManager = context.getAssetsManager();

        carShadow = assetsManager.get(Assets.TextureItem.CarShadow);
        crash     = assetsManager.get(Assets.SoundItem.CarCrash);
        squealing = assetsManager.get(Assets.SoundItem.Squealing);
        idleSound = assetsManager.get(Assets.SoundItem.Idle);

        Texture carImg = assetsManager.get(Assets.TextureItem.Car);
        car = new Sprite(carImg, carImg.getWidth(), carImg.getHeight());

        // reset starts the idle loop, so constructing a Car starts the engine sound immediately.
        reset();

        setBounds(x, y, car.getWidth(), car.getHeight());
    }

    public void reset() {
        playing = true;
        // The loop id is kept so endGame can stop this instance; calling reset again starts
        // another loop and overwrites the stored id.
        idleSoundLoopId = idleSound.loop(
            configuration.get(
               Configuration.SOUND_VOLUME,
               Integer.class,
               5
            ) / 10f
        );
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The shadow is drawn first, 5 right and 8 up, so the car sprite covers part of it.
        batch.draw(carShadow, getX() + 5, getY() + 8, getWidth(), getHeight());
        batch.draw(car, getX(), getY(), getWidth(), getHeight());
    }

    public void accelerate(Vector2 a) {
      // Stores the given vector itself, so later accelerate(x, y), accelerateX or accelerateY
      // calls, and the x reset in calculateSpeed, write into the caller's object.
      acceleration = a;
    }

    public void accelerate(float x, float y) {
      acceleration.x = x;
      acceleration.y = y;
    }

    /**
     * Returns its argument so the call can sit inside an expression.
     */
    public float accelerateX(float x) {
        acceleration.x = x;
        return x;
    }

    public float accelerateY(float y) {
        acceleration.y = y;
        return y;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public Vector2 getNewPosition() {
        calculateSpeed();

        // MIN_SPEED is added on top of velocity.x, which is itself at least 1, so the car advances
        // at least 2 units per call: from x = 100 at the floor speed the new x is 102.
        float x = getX() + MIN_SPEED + velocity.x;
        float y = getY() + velocity.y;

        // Keep the car inside the stage vertically
        if ((y + getHeight()) >= getStage().getHeight()) y = getStage().getHeight() - getHeight();
        if (y <= 0) y = 0;

        // Squealing sound
        if ((velocity.y > 10.0f || velocity.y < -10.0f) && playing && squealingSoundId == 0) {
            // squealingSoundId works as a busy flag: non-zero blocks a new squeal until the timer
            // below clears it after one second, so at most one squeal starts per second, and only
            // while |velocity.y| is above 10 and the game is playing.
            squealingSoundId = squealing.play(
                configuration.get(
                    Configuration.SOUND_VOLUME,
                    Integer.class,
                    5
                ) / 10f
            );

            Timer.Task task = new Timer.Task() {
                @Override
                public void run() {
                    squealingSoundId = 0;
                }
            };

            Timer.schedule(task, 1f);
        }

        return new Vector2(x, y);
    }

    /**
     * Adds the acceleration, then clamps velocity.x between MIN_SPEED and maxSpeed.
     */
    private Vector2 calculateSpeed() {
        // Acceleration accumulates into velocity on every call: a constant 0.5 raises velocity.x
        // from 1 to 3 over four calls until it reaches maxSpeed.
        velocity.add(acceleration);

        if (velocity.x > maxSpeed) velocity.x = maxSpeed;
        // At the floor the acceleration is cleared as well, so braking ends there and must be set
        // again to take effect.
        if (velocity.x < MIN_SPEED) {
            velocity.x = MIN_SPEED;
            acceleration.x = 0;
        }

        // Steering back on the road
        if (acceleration.y == 0) {
            // With no vertical input, velocity.y is overridden to 5 toward the centre line, (stage
            // height - car height) / 2, and within 5 units of it the car snaps to the line. With
            // stage 480 and car 80 the centre is 200, so y = 210 gives velocity.y = -5 and y = 203
            // snaps to 200.
            if (getY() > (getStage().getHeight() - getHeight()) / 2 + 5) {
                velocity.y = -5;
            } else if (getY() < (getStage().getHeight() - getHeight()) / 2 - 5) {
                velocity.y = 5;
            } else {
                velocity.y = 0;
                // Unlike the rest of this method, this moves the actor directly instead of only
                // changing velocity.
                setY((getStage().getHeight() - getHeight()) / 2);
            }
        }

        return velocity;
    }

    @Override
    public void crash(Actor a) {
        crash.play(
            configuration.get(
                Configuration.SOUND_VOLUME,
                Integer.class,
                5
            ) / 10f
        );
    }

    @Override
    public void endGame() {
        // Only the idle loop is stopped; playing = false blocks new squeals, while a crash or
        // squeal already started plays on.
        idleSound.stop(idleSoundLoopId);
        playing = false;
    }

    /**
     * The new cap takes effect on the next calculateSpeed call, which cuts any higher velocity.x
     * down to it.
     */
    public void setMaxSpeed(float max) {
        maxSpeed = max;
    }
}
