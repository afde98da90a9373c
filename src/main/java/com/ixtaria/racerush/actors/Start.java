/*
 * Start button drawn at the size of the start texture, which comes from the context's asset
 * manager. Each touch-down calls startGame on every listener registered so far, in the order they
 * were added. It repeats Icon's touch and draw handling, but its listeners are told directly to
 * start rather than handed an event.
 */
package com.ixtaria.racerush.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.ixtaria.racerush.Assets;
import com.ixtaria.racerush.Context;
import com.ixtaria.racerush.states.StateStartEventListener;

import java.util.ArrayList;

/**
 * Start button; a touch tells every registered listener to start the game.
 */
public class Start extends BaseActor {
    private Texture texture;
    private ArrayList<StateStartEventListener> listeners = new ArrayList<StateStartEventListener>();

    public Start(Context context, float x, float y) {
        texture = context.getAssetsManager().get(Assets.TextureItem.Start);
        // The texture's size is the touch area, so the whole image takes touches.
        setBounds(x, y, texture.getWidth(), texture.getHeight());

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A listener added twice starts the game twice for one touch, because nothing
                // stops duplicates.
                for (StateStartEventListener l : listeners) {
                    l.startGame();
                }
                // Returning true claims the touch-down for this button.
                return true;
            }
        });
    }

    public void registerEventListener(StateStartEventListener l) {
        listeners.add(l);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The tint is reset to white at the parent's alpha, so colour left on the batch by an
        // earlier actor doesn't tint the button.
        batch.setColor(1, 1, 1, parentAlpha);
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
