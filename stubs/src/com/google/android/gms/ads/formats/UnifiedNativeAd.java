// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats), which no registry serves: plain, offline.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/** A native ad: a headline, with the other assets optional. */
public class UnifiedNativeAd {
    private final String headline;
    private String body;
    private String callToAction;
    private String advertiser;
    private Image icon;
    private Double starRating;
    private final VideoController videoController = new VideoController(false);

    /** A plain ad with only a headline and no video. */
    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    /** Headline. */
    public String a() {
        return headline;
    }

    /** Body. */
    public String c() {
        return body;
    }

    /** Call to action. */
    public String e() {
        return callToAction;
    }

    /** Advertiser. */
    public String f() {
        return advertiser;
    }

    /** Destroy: the plain ad holds nothing to release. */
    public void k() {
    }

    public Image getIcon() {
        return icon;
    }

    public Double getStarRating() {
        return starRating;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /** An image asset. */
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
