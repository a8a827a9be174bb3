// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: plain, offline.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner: a plain frame that loads nothing from the network. */
public class AdView extends FrameLayout {
    private AdRequest request;
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the banner. */
    public void a(AdRequest request) {
        this.request = request;
    }

    /** Resume. */
    public void a() {
        paused = false;
    }

    /** Pause. */
    public void b() {
        paused = true;
    }

    /** Destroy. */
    public void c() {
        request = null;
        removeAllViews();
    }
}
