// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats), which no registry serves: plain, offline.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/** Options for native ads. */
public class NativeAdOptions {

    public static class Builder {
        /**
         * The options are dropped here, unlike the real builder.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
