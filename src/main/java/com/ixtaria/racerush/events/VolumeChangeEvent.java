/*
 * Event carrying one volume value, set in the constructor and read through getVolume.
 */
package com.ixtaria.racerush.events;

public class VolumeChangeEvent extends Event {
    private float volume;

    public float getVolume() {
        return volume;
    }

    public VolumeChangeEvent(float vol) {
        this.volume = vol;
    }
}
