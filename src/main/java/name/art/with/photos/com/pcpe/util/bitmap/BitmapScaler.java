/*
 * The whole source (null source rect) is stretched into the whole target, so keeping the aspect
 * ratio is the caller's job; a width or height of 0 makes createBitmap throw.
 */
package name.art.with.photos.com.pcpe.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Scales bitmaps. */
public final class BitmapScaler {

    /**
     * A new mutable ARGB_8888 bitmap of width x height with the source drawn filtered into it
     * (mutable, so the recolour strip can paint into it).
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(scaled).drawBitmap(bitmap, null, new Rect(0, 0, scaled.getWidth(), scaled.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }
}
