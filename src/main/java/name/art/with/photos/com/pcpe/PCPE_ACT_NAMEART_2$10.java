package name.art.with.photos.com.pcpe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Ad listener for PCPE_ACT_NAMEART_2.
 */
final class PCPE_ACT_NAMEART_2$10 extends com.google.android.gms.ads.b_2 {
    final  PCPE_ACT_NAMEART_2 activity;

    PCPE_ACT_NAMEART_2$10(PCPE_ACT_NAMEART_2 activity) {
        super();
        this.activity = activity;
    }

    @Override
    @SuppressLint("UseValueOf")
	public final void c() {
        // When a crop was requested, this requests the next interstitial, scans the saved file and
        // opens PCPE_ACT_NAMEART_3 with its path.
        if (activity.cropRequested) {
        	activity.requestInterstitialAd();
        	Context applicationContext = activity.getApplicationContext();
        	File file = new File(activity.savedPath);
        	Integer.valueOf(0);
        	// Constructed only for its effect, and the instance is not kept.
        	activity.new MediaScanner(applicationContext, file);
            Intent intent = new Intent().setClass(activity, PCPE_ACT_NAMEART_3.class);
            intent.setData(Uri.parse(activity.savedPath));
            activity.startActivity(intent);
            // Returning here skips finish(), so the activity stays in the back stack.
            return;
        }
        activity.finish();
    }
}
