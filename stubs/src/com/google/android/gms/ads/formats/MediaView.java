// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats), which no registry serves: plain, offline.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame where an ad's main image or video goes. */
public class MediaView extends FrameLayout {

    /**
     * A plain frame here; the real view renders the ad's media.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
