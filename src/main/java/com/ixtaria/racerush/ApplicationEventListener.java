/*
 * Receives events that the platform layer posts into the running game.
 */
package com.ixtaria.racerush;

import com.ixtaria.racerush.events.Event;

public interface ApplicationEventListener {
    void postEvent(Event e);
}
