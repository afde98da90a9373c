/*
 * Obstacle drawn at half the size of the left third of the rock texture. When
 * getRelativePosition's x passes its right edge, act moves it ahead by one stage width plus its
 * own width and picks a new random height.
 */
package com.ixtaria.racerush.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.ixtaria.racerush.Assets;
import com.ixtaria.racerush.Context;

import java.util.Random;

public class Rock extends BaseActor {
    private Sprite rock;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(
            rock,
            getX(),
            getY(),
            getWidth(),
            getHeight()
        );
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (getRelativePosition().x > (getX() + getWidth())) {
            setX(
                getX() + getStage().getWidth() + getWidth()
            );

            // nextFloat lies in [0, 1), so y ranges from minus the rock height up to just under
            // the stage height minus it; a new Random is made on each move.
            setY(
                new Random().nextFloat() * getStage().getHeight() - getHeight()
            );
        }
    }

    public Rock(Context context, float x, float y) {
        setPosition(x, y);

        Texture rockImg = context.getAssetsManager().get(Assets.TextureItem.Rock);
        rock = new Sprite(rockImg, 0, 0, rockImg.getWidth() / 3, rockImg.getHeight());

        // Bounds are half the sprite's size, and draw uses them, so the rock appears at half
        // scale.
        setBounds(x, y, rock.getWidth() * 0.5f, rock.getHeight() * 0.5f);
    }
}
