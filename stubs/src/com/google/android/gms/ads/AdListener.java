// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: plain, offline.
package com.google.android.gms.ads;

/** Receives ad events; every callback does nothing unless overridden. */
public class AdListener {

    /** Called when an interstitial closes. */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
