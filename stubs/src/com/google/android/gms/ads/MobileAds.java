// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: plain, offline.
package com.google.android.gms.ads;

import android.content.Context;

/** SDK start-up: the stand-in needs none. */
public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
