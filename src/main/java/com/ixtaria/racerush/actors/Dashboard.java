/*
 * HUD actor that prints a lap counter and a speed readout on a translucent rounded panel placed
 * from getRelativePosition's width and the stage height. draw ends the stage's batch so a
 * ShapeRenderer can fill the panel, then begins it again to print the two text lines. act derives
 * the speed from how far the stage camera moved since the previous frame, and the ScoreHandler
 * methods change the lap count. The font and shape renderer are created in the constructor and
 * released by dispose.
 */
package com.ixtaria.racerush.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.ixtaria.racerush.ScoreHandler;

import java.util.Locale;

public class Dashboard extends BaseActor implements ScoreHandler  {
    private int score = 0;
    private float speed = 0;
    private float lastX = 0;
    private BitmapFont font;
    private ShapeRenderer shapes;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        font.setColor(Color.WHITE);
        batch.end(); // the shape renderer draws outside the batch

        // The panel is 64 space-widths wide and 4 lines tall, its bottom 6 lines below the stage
        // top, so the text drawn at 3 and 4 lines down falls inside it.
        drawDashboard(
            getRelativePosition().getWidth() - 140.0f,
            getStage().getHeight() - font.getLineHeight() * 6,
            font.getSpaceXadvance() * 64,
            font.getLineHeight() * 4
        );

        // The batch is begun again before the text and left begun, as the stage expects when draw
        // returns.
        batch.begin();

        // %02d pads the lap count to two digits (7 shows as LAPS: 07); both lines start 10
        // space-widths into the panel.
        font.draw(
            batch, String.format(Locale.ENGLISH, "LAPS: %02d", score),
            getRelativePosition().getWidth() - 140.0f + font.getSpaceXadvance() * 10,
            getStage().getHeight() - font.getLineHeight() * 3
        );

        // Speed is truncated to an int and padded to three digits, so 42.9 shows as SPEED: 042.
        font.draw(
            batch, String.format(Locale.ENGLISH, "SPEED: %03d",(int) speed),
            getRelativePosition().getWidth() - 140.0f + font.getSpaceXadvance() * 10,
            getStage().getHeight() - font.getLineHeight() * 4
        );
    }

    public void drawDashboard (final float x, final float y, final float w, final float h) {
        // Blending is needed for the 0.6 alpha fill and is switched off again once the panel is
        // drawn.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // The stage camera's matrix places the panel in the same world coordinates as the actors
        // and the text.
        shapes.setProjectionMatrix(getStage().getCamera().combined);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        shapes.setColor(0, 0, 0, 0.6f);
        roundedRect(shapes, x, y, w, h, 10.0f);

        shapes.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    public void roundedRect(
        ShapeRenderer renderer,
        final float x,
        final float y,
        final float width,
        final float height,
        final float radius
    ) {
        // The shape is one centre rect, four edge strips as thick as radius and four
        // quarter-circle arcs whose centres sit radius units in from both edges, 10 units for the
        // panel.
        renderer.rect(x + radius, y + radius, width - 2 * radius, height - 2 * radius);

        // Side rects
        renderer.rect(x + radius,         y, width - 2 * radius, radius);
        renderer.rect(x + width - radius, y + radius, radius, height - 2 * radius);
        renderer.rect(x + radius,         y + height - radius, width - 2 * radius, radius);
        renderer.rect(x,                  y + radius, radius, height - 2 * radius);

        renderer.arc(x + radius,         y + radius,               radius, 180f,  90f);
        renderer.arc(x + width - radius, y + radius,               radius, 270f,  90f);
        renderer.arc(x + width - radius, y + height - radius,      radius, 0f,    90f);
        renderer.arc(x + radius,         y + height - radius,      radius, 90f,   90f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Camera travel since the last frame over delta gives units per second, divided by 5: 100
        // units in 0.5 s reads 40. lastX starts at 0, so the first reading uses the camera's full
        // x.
        float currentSpeed = ((getStage().getCamera().position.x - lastX) / delta) / 5f;

        // Only update the shown speed on a positive, significant change
        if (!(currentSpeed > 0) || !(Math.abs((speed - currentSpeed) / currentSpeed) > 0.1)) {
            // The shown speed keeps its value unless the reading is positive and differs by more
            // than 10% of the reading: from 40, a reading of 43 (about 7%) is ignored and 45
            // (about 11%) is taken. A stopped camera or a zero delta, which gives NaN or infinity,
            // also keeps it.
            currentSpeed = speed;
        }

        speed = currentSpeed;
        lastX = getStage().getCamera().position.x;
    }

    public Dashboard(int w, int h) {
        font = new BitmapFont();

        // Linear filtering smooths the default font's texture when it is scaled.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.getData().setScale(1.0f);

        shapes = new ShapeRenderer();
    }

    /**
     * The font and shape renderer hold GPU resources that the owner frees by calling this once the
     * dashboard is no longer drawn.
     */
    public void dispose() {
        font.dispose();
        shapes.dispose();
    }

    @Override
    public void addScore() {
        score++;
    }

    @Override
    public void resetScore() {
        score = 0;
    }
}
