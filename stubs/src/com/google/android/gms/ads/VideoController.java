// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: plain, offline.
package com.google.android.gms.ads;

/** The video part of a native ad; the plain ad has none, so no callbacks are ever made. */
public class VideoController {

    /** Whether the ad has video content. */
    public boolean hasVideoContent() {
        return false;
    }

    /**
     * The callbacks are dropped here, while the real controller keeps and calls them.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public static abstract class VideoLifecycleCallbacks {

        /** Called when the video ends. */
        public void onVideoEnd() {
        }
    }
}
