package com.ixtaria.racerush.actors;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor that knows its bounds and the part of the stage its camera shows.
 */
public class BaseActor extends Actor {
    /**
     * Uses getWidth and getHeight, so subclasses that report a scaled size collide at that size.
     */
    public Rectangle getBounds() {
        return new Rectangle(getX(), getY(), getWidth(), getHeight());
    }

    /**
     * The view in stage coordinates: x and y are its left and bottom edges, width and height are
     * measured from the stage's origin, so they give its right and top edges.
     */
    public Rectangle getRelativePosition() {
        // getStage is null until the actor is added to a stage, so this throws before then.
        Camera cam = getStage().getCamera();

        // Camera at (1000, 230) with an 800x460 viewport gives x 600, y 0, width 1400, height 460.
        return new Rectangle(
            cam.position.x - cam.viewportWidth / 2,
            cam.position.y - cam.viewportHeight / 2,
            cam.position.x + cam.viewportWidth / 2,
            cam.position.y + cam.viewportHeight / 2
        );
    }
}
