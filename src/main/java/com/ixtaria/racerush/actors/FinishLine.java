/*
 * Checkered vertical strip placed every distance units along the track. Its region is as wide as
 * the chess texture and as tall as the screen, and it is drawn to the full stage height. act moves
 * it forward by one distance step whenever getRelativePosition's x has passed its left edge.
 */
package com.ixtaria.racerush.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixtaria.racerush.Assets;
import com.ixtaria.racerush.Context;

public class FinishLine extends BaseActor {
    private float distance;
    private TextureRegion line;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(
            line,
            getX(),
            getY(),
            getWidth(),
            getStage().getHeight()
        );
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (getRelativePosition().x > getX()) {
            // It moves one step per frame, so a reference position more than one distance ahead is
            // caught up with over several frames.
            setX(getX() + distance);
        }
    }

    public FinishLine(Context context, float distance) {
        this.distance = distance;

        Texture bg = context.getAssetsManager().get(Assets.TextureItem.Chess);

        // Repeat wrap lets the region be taller than the texture by tiling it vertically instead
        // of stretching it.
        bg.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        line = new TextureRegion(bg);
        line.setRegion(0, 0, bg.getWidth(), Gdx.graphics.getHeight());
        setBounds(distance, 0, line.getRegionWidth(), line.getRegionHeight());
    }
}
