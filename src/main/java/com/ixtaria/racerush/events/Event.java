/*
 * Empty abstract root of event types; Start.handleEvent picks one apart with instanceof checks.
 */
package com.ixtaria.racerush.events;

public abstract class Event {

}
