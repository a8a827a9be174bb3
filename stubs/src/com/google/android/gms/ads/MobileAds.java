// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: plain, offline.
package com.google.android.gms.ads;

import android.content.Context;

/** SDK start-up; remembers the app id. */
public class MobileAds {
    private static String appId;

    public static void a(Context context, String appId) {
        MobileAds.appId = appId;
    }
}
