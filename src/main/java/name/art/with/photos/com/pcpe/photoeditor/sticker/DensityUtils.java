/*
 * Stateless helpers that read the context's DisplayMetrics; for example, 16 dp at density 2.625
 * gives exactly 42 px.
 */
package name.art.with.photos.com.pcpe.photoeditor.sticker;

import android.content.Context;
import android.util.TypedValue;

/** Converts dp to pixels and reads the screen size. */
public final class DensityUtils {

    /** dp in pixels for this context's density, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
