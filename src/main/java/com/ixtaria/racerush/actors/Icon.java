/*
 * Menu icon drawn at its texture's size, where each touch-down asks the subclass for an event and
 * passes it to every listener registered so far. The subclass supplies the event through
 * createEvent. The texture is kept here because draw needs it and the icon has no other way to
 * reach it.
 */
package com.ixtaria.racerush.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.ixtaria.racerush.EventListener;
import com.ixtaria.racerush.events.Event;

import java.util.ArrayList;

/**
 * Menu icon sized to its texture; a touch hands the event from createEvent to every registered
 * listener.
 */
public abstract class Icon extends BaseActor {
    private Texture texture;
    private ArrayList<EventListener> listeners = new ArrayList<EventListener>();

    public Icon(Texture texture, float x, float y) {
        this.texture = texture;
        // The texture's pixel size becomes the actor's size, so that size is also the area that
        // takes touches.
        setBounds(x, y, texture.getWidth(), texture.getHeight());

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // createEvent runs once per listener, so each listener gets an event of its own,
                // and a listener registered twice is called twice.
                for (EventListener l : listeners) {
                    l.handleEvent(createEvent());
                }
                // Returning true claims the touch for this actor.
                return true;
            }
        });
    }

    protected abstract Event createEvent();

    public void registerEventListener(EventListener l) {
        listeners.add(l);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Setting the tint to white with the parent's alpha clears any colour an earlier actor
        // left on the shared batch, and it lets the icon fade with its parent.
        batch.setColor(1, 1, 1, parentAlpha);
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
