// Stand-in for the phone's audio device: Robolectric's media player plays any source for a minute.
package com.ixtaria.racerush.phone;

import org.robolectric.shadows.ShadowMediaPlayer;

public class Speaker {
    /**
     * Robolectric resets the provider between tests, so each launch plugs the speaker in again.
     */
    public static void plugIn() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }
}
