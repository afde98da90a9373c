/*
 * Scrolling asphalt background with lane markings. The asphalt region is screen-sized and drawn
 * twice side by side, covering two stage widths, and the line texture is tiled along the centre
 * and both edges. act moves the actor to getRelativePosition's x once that position is a full
 * stage width past its own x, so the two tiles keep covering the view.
 */
package com.ixtaria.racerush.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixtaria.racerush.Assets;
import com.ixtaria.racerush.Context;

public class Road extends BaseActor {
    private TextureRegion region;
    private Texture line;

    public Road(Context context) {
        line = context.getAssetsManager().get(Assets.TextureItem.Line);
        context.getAssetsManager().get(Assets.TextureItem.RoadSide);

        Texture bg = context.getAssetsManager().get(Assets.TextureItem.AsphaltTexture);

        // Repeat horizontally and MirroredRepeat vertically let the screen-sized region tile the
        // asphalt texture rather than stretch it.
        bg.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.MirroredRepeat);
        region = new TextureRegion(bg);
        region.setRegion(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(
            region,
            getX(),
            getY(),
            getStage().getWidth(),
            getStage().getHeight()
        );

        batch.draw(
            region,
            getX() + getStage().getWidth(),
            getY(),
            getStage().getWidth(),
            getStage().getHeight()
        );

        // Centre dashes are two line widths apart while the edge lines butt end to end, so 16
        // passes span 32 line widths in the centre and 16 at each edge.
        for (int i = 0; i < 16; i++) {
            batch.draw(
                line,
                getX() + line.getWidth() * i * 2,
                (getStage().getHeight() - line.getHeight()) / 2
            );

            batch.draw(
                line,
                getX() + line.getWidth() * i,
                0
            );

            batch.draw(
                line,
                getX() + line.getWidth() * i,
                getStage().getHeight() - line.getHeight()
            );
        }
    }

    /**
     * For x = 0 and width 800, x stays put until the reference x reaches 800, then jumps to that
     * value.
     */
    private float getXPosition(float width) {
        if (getX() + width <= getRelativePosition().x)
            return getRelativePosition().x;

        return getX();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        setX(
                getXPosition(getStage().getWidth())
        );
    }
}
