/*
 * Marker event with no data, told apart from other events only by its type.
 */
package com.ixtaria.racerush.events;

public class AdLoadEvent extends Event {

}
