/*
 * Works in two decodes: a bounds-only pass picks a power-of-two sample, then the real decode runs.
 * If the result is still larger than maxSide, BitmapScaler shrinks it exactly.
 */
package name.art.with.photos.com.pcpe.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes picture files at a bounded size. */
public final class BitmapLoader {

    /**
     * Decodes the file with a power-of-two sample that keeps the long side at least maxSide, then
     * scales it so the long side is at most maxSide. Null when the file can't be decoded.
     */
    public static Bitmap decodeFile(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // When the bounds pass can't read the file, outWidth and outHeight are -1, the loop never
        // runs, and the second decode returns null.
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Example: long side 4000 and maxSide 1000 give sample 2, then 4, and stop at 8 because
        // 500 is below 1000; the 1000 px result is returned as is.
        while (longSide / (sample * 2) >= maxSide)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null)
            return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (Math.max(w, h) <= maxSide)
            return bitmap;
        if (w >= h)
            return BitmapScaler.scale(bitmap, maxSide, h * maxSide / w);
        // Integer division keeps the aspect ratio up to rounding. Example: 1200x900 with maxSide
        // 1000 becomes 1000x750.
        return BitmapScaler.scale(bitmap, w * maxSide / h, maxSide);
    }
}
