/*
 * Holds mutable static settings that other screens read. It also computes the smaller screen side
 * once when the class loads, and offers an array shuffle and a connectivity check.
 */
package name.art.with.photos.com.pcpe;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Random;

/**
 * App-wide settings and small helpers.
 */
public class AppConfig {

    /** Base address of the cross-promotion server, which serves exit.html. */
    public static String websiteUrl = "http://localhost:8080/";

    /** Store-link prefix; the exit screen appends this app's package to it. */
    public static String playStoreLink = "https://play.google.com/store/apps/details?id=";

    /** Link shown in place of an entry that is this app itself. */
    public static String playStoreUrl = "https://play.google.com/store/apps";

    /** Icon URI shown in place of an entry that is this app itself (empty shows ic_empty). */
    public static String promoText = "";

    /** Smaller side of the screen in px. */
    public static int minScreenWidth;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Resources.getSystem() needs no Context, so this can run at class load; taking the
        // smaller side gives the same value in portrait and landscape.
        minScreenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** Shuffles the array in place (Fisher-Yates) and returns it. */
    public static JSONArray shuffleArray(JSONArray array) throws JSONException {
        Random random = new Random();
        // Walks i from the last index down to 1, and each j falls in 0..i; an array of 0 or 1
        // items comes back unchanged. Example: with 3 items, i=2 swaps with j in 0..2, then i=1
        // swaps with j in 0..1.
        for (int i = array.length() - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            Object item = array.get(j);
            // put(int, Object) replaces the item at an existing index, so the length never
            // changes.
            array.put(j, array.get(i));
            array.put(i, item);
        }
        return array;
    }

    /** Whether the active network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which reads as
        // offline.
        return info != null && info.isConnected();
    }
}
