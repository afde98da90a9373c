// Stand-in for the ads SDK's banner sizes (the SDK is not served on Maven Central); the stand-in
// view draws nothing, so a size carries no numbers.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height; the real BANNER is 320x50.
     */
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
