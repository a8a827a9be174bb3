// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats), which no registry serves: plain, offline.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/** A plain native ad: a headline and no other assets. */
public class UnifiedNativeAd {
    private final String headline;
    private final VideoController videoController = new VideoController();

    /** A plain ad with only a headline and no video. */
    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    /** The plain ad holds nothing to release. */
    public void destroy() {
    }

    public Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /** An image asset; the plain ad has none. */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
