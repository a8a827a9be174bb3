/*
 * Draws a rounded rectangle filled with the colour, then a grey 2 px stroke over it, both sized
 * from the current bounds. Alpha and colour filter change only the fill, so the outline stays
 * fully visible.
 */
package name.art.with.photos.com.pcpe.photoeditor.sticker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded square filled with one colour and outlined in light grey, so a white swatch stays
 * visible on a white strip.
 */
public class ColorSwatchDrawable extends Drawable {

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSwatchDrawable(int color) {
        fill.setColor(color);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(2);
        outline.setColor(0xFFCCCCCC);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF r = new RectF(getBounds());
        // The inset is half the 2 px stroke, so the stroke, which is centred on the path, stays
        // inside the bounds.
        r.inset(1, 1);
        // Example: 48x48 bounds give a 46x46 rect with a corner radius of about 7.67.
        float corner = Math.min(r.width(), r.height()) / 6;
        canvas.drawRoundRect(r, corner, corner, fill);
        canvas.drawRoundRect(r, corner, corner, outline);
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the rounded shape are left undrawn and the fill
        // may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
