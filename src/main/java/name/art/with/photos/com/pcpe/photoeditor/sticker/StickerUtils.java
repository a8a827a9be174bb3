/*
 * Holds editor-wide mutable statics and stateless helpers. The statics live as long as the
 * process, so resultBitmap keeps the last captured picture in memory until it is replaced.
 */
package name.art.with.photos.com.pcpe.photoeditor.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/** Shared sticker state and small helpers of the editor. */
public final class StickerUtils {

    /** The last picture the editor captured for saving. */
    public static Bitmap resultBitmap;
    /** Which picker the photo button last started. */
    public static int pickerSource;
    /** Asset path of the font used until the user picks another. */
    public static String defaultFontPath = "fonts/pcpe_font_1.ttf";
    /** File name, in the cache folder, that uCrop writes the cropped photo to. */
    public static String cropFileName = "cropped.jpg";

    /** Left edge of the view in window coordinates. */
    public static int getViewLeft(View view) {
        int[] location = new int[2];
        // Window coordinates differ from screen coordinates by the window's own offset, such as a
        // status bar above a non-fullscreen window.
        view.getLocationInWindow(location);
        return location[0];
    }

    /** Top edge of the view in window coordinates. */
    public static int getViewTop(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    /** A copy of the bitmap inside a white frame borderPx wide on each side. */
    public static Bitmap addBorder(Bitmap bitmap, int borderPx) {
        // Example: a 100x80 bitmap with borderPx 10 becomes 120x100.
        Bitmap framed = Bitmap.createBitmap(bitmap.getWidth() + 2 * borderPx, bitmap.getHeight() + 2 * borderPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        // White is painted first and the bitmap drawn over it at the border offset, so only the
        // frame stays white; transparent source pixels show white too.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, borderPx, borderPx, null);
        return framed;
    }
}
