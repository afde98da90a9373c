// Stand-in for the ads SDK's banner view (the SDK is not served on Maven Central). There is no ad
// network here: a load never serves an ad; it reports a failed load to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    // 2: network error, since no ad network can be reached.
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignores the size, as setAdUnitId ignores the id; the real view keeps both.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Nothing refreshes here, so pausing and resuming have nothing to hold back or start again.
     */
    public void pause() {
    }

    public void resume() {
    }

    /**
     * Drops the listener, so a load still under way reports to no one.
     */
    public void destroy() {
        adListener = null;
    }

    /**
     * Reports on the main looper later, like a real load, to the listener set by then.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
