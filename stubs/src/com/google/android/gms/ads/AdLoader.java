// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: plain, offline.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Loads native ads: each load hands one plain native ad to the loaded listener at once. */
public class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
    private final NativeAdOptions options;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        context = builder.context;
        adUnitId = builder.adUnitId;
        loadedListener = builder.loadedListener;
        options = builder.options;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        if (loadedListener != null) {
            loadedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Ad"));
        }
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        private NativeAdOptions options;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
