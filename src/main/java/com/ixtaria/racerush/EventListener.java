package com.ixtaria.racerush;

import com.ixtaria.racerush.events.Event;

/**
 * Handles one event and returns whether it was consumed.
 */
public interface EventListener {
    boolean handleEvent(Event event);
}
