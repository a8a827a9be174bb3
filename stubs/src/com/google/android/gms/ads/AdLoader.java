// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: plain, offline.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Loads native ads: each load hands one plain native ad to the loaded listener at once. */
public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;

    AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    public void loadAd(AdRequest request) {
        if (loadedListener != null) {
            // Delivers an ad synchronously on every call, unlike the real SDK, which loads over
            // the network and calls back later or reports failure.
            loadedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Ad"));
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(loadedListener);
        }
    }
}
