// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: plain, offline.
package com.google.android.gms.ads;

/** Options for native video ads. */
public class VideoOptions {

    public static class Builder {
        /** Start muted. */
        public boolean a = true;

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
