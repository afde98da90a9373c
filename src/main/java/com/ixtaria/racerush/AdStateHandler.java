/*
 * Lets game code ask the platform layer to show or hide ads.
 */
package com.ixtaria.racerush;

public interface AdStateHandler {
    void displayAd(boolean show);
}
