/*
 * Icon subclass whose createEvent override returns a new SettingsEvent; its constructor only
 * forwards the texture and position to Icon.
 */
package com.ixtaria.racerush.actors;

import com.badlogic.gdx.graphics.Texture;
import com.ixtaria.racerush.events.Event;
import com.ixtaria.racerush.events.SettingsEvent;

public class SettingsButton extends Icon {
    public SettingsButton(Texture texture, float x, float y) {
        super(texture, x, y);
    }

    @Override
    protected Event createEvent() {
        return new SettingsEvent();
    }
}
