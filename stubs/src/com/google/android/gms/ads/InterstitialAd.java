// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: plain, offline.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad: loading makes it ready, showing closes it at once through the listener. */
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Ready at once with no network, unlike the real SDK, which loads asynchronously.
        loaded = true;
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad, which closes at once and must be loaded again. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
