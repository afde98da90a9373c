/*
 * Icon subclass whose createEvent override returns a new AboutEvent; its constructor only forwards
 * the texture and position to Icon.
 */
package com.ixtaria.racerush.actors;

import com.badlogic.gdx.graphics.Texture;
import com.ixtaria.racerush.events.AboutEvent;
import com.ixtaria.racerush.events.Event;

public class About extends Icon {

    public About(Texture texture, float x, float y) {
        super(texture, x, y);
    }

    @Override
    protected Event createEvent() {
        return new AboutEvent();
    }
}
