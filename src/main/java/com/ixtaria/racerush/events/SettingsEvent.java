/*
 * Marker event with no data; Start shows its settings dialog when it receives one.
 */
package com.ixtaria.racerush.events;

public class SettingsEvent extends Event {

}
