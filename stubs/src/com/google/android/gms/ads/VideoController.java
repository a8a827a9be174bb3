// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: plain, offline.
package com.google.android.gms.ads;

/** The video part of a native ad; the plain ad has none. */
public class VideoController {
    private final boolean hasVideo;
    private VideoLifecycleCallbacks callbacks;

    public VideoController(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /** Whether the ad has video content. */
    public boolean b() {
        return hasVideo;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public static abstract class VideoLifecycleCallbacks {

        /** Called when the video ends. */
        public void c() {
        }
    }
}
