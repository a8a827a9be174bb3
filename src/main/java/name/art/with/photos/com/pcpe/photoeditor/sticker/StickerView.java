package name.art.with.photos.com.pcpe.photoeditor.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A photo or text sticker. The view fills the canvas and draws {@link #bitmap} through a matrix.
 * While focusable (the editor's "focused") it draws a frame and four handles on the corners of the
 * transformed bitmap: delete top-left, edit top-right, rotate bottom-left, scale bottom-right.
 * Touches that miss the sticker return false so they reach the views below.
 */
public class StickerView extends View {

    /**
     * True while the focused sticker is an image sticker, so the editor's recolour strip paints
     * into its bitmap.
     */
    public static boolean colorEnabled;

    private static final int NONE = 0, DRAG = 1, SCALE = 2, ROTATE = 3;

    public Bitmap bitmap;
    /** Set while the text editor is editing this sticker. */
    public boolean inEditMode;

    private final boolean isText;
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private boolean centrePending;
    private int mode = NONE;
    private float startX, startY, centreX, centreY;

    private String text = "";
    private String color = "#ffffff";
    private String font = StickerUtils.defaultFontPath;
    private int align = 1;
    private int shadow = 0;

    public StickerView(Context context, boolean isText) {
        super(context);
        this.isText = isText;
        handleRadius = DensityUtils.dpToPx(context, 12);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(DensityUtils.dpToPx(context, 1));
        framePaint.setColor(Color.WHITE);
        letterPaint.setColor(Color.WHITE);
        letterPaint.setTextSize(handleRadius);
        letterPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** An image sticker. */
    public StickerView(Context context, byte unused) {
        this(context, false);
    }

    /**
     * A new sticker (isNew) is centred in the view at its natural size, once the view has a size;
     * otherwise only the bitmap is replaced and the current transform kept.
     */
    public void setBitmap(Bitmap bitmap, boolean isNew) {
        this.bitmap = bitmap;
        if (isNew) {
            if (getWidth() > 0)
                centre();
            else
                centrePending = true;
        }
        invalidate();
    }

    private void centre() {
        centrePending = false;
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (centrePending && bitmap != null && w > 0)
            centre();
    }

    /** Also marks the sticker as the one the recolour strip applies to, and redraws. */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        colorEnabled = focusable && !isText;
        invalidate();
    }

    /** Corners of the transformed bitmap: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    private boolean isOnCorner(int corner, int x, int y) {
        if (bitmap == null)
            return false;
        float[] pts = corners();
        return Math.hypot(x - pts[corner * 2], y - pts[corner * 2 + 1]) <= handleRadius * 1.5f;
    }

    public boolean isOnDeleteHandle(int x, int y) {
        return isOnCorner(0, x, y);
    }

    public boolean isOnEditHandle(int x, int y) {
        return isOnCorner(1, x, y);
    }

    public boolean isOnScaleHandle(int x, int y) {
        return isOnCorner(2, x, y);
    }

    public boolean isOnRotateHandle(int x, int y) {
        return isOnCorner(3, x, y);
    }

    /** Bounds of the transformed bitmap in view coordinates (empty without a bitmap). */
    public Rect getContentRect() {
        Rect rect = new Rect();
        if (bitmap != null) {
            RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(r);
            r.round(rect);
        }
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null)
            return;
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!isFocusable())
            return;
        float[] p = corners();
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(p[i * 2], p[i * 2 + 1], p[j * 2], p[j * 2 + 1], framePaint);
        }
        drawHandle(canvas, p[0], p[1], 0xFFE53935, "X");
        drawHandle(canvas, p[2], p[3], 0xFF1E88E5, "E");
        drawHandle(canvas, p[4], p[5], 0xFFFB8C00, "S");
        drawHandle(canvas, p[6], p[7], 0xFF43A047, "R");
    }

    private void drawHandle(Canvas canvas, float x, float y, int color, String letter) {
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, handlePaint);
        canvas.drawText(letter, x, y + handleRadius / 3, letterPaint);
    }

    /**
     * Down on a focused sticker's delete handle removes it; on its scale handle starts scale and
     * turn around the centre; on its rotate handle starts a turn; on the content focuses it and
     * starts a drag. Any other down returns false.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX(), y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null)
                    return false;
                if (isFocusable() && isOnDeleteHandle(x, y)) {
                    if (getParent() instanceof ViewGroup)
                        ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                if (isFocusable() && isOnScaleHandle(x, y))
                    mode = SCALE;
                else if (isFocusable() && isOnRotateHandle(x, y))
                    mode = ROTATE;
                else if (getContentRect().contains(x, y)) {
                    mode = DRAG;
                    if (!isFocusable())
                        setFocusable(true);
                } else
                    return false;
                startMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                matrix.mapPoints(c);
                centreX = c[0];
                centreY = c[1];
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == NONE)
                    return false;
                matrix.set(startMatrix);
                if (mode == DRAG) {
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                } else {
                    float degrees = (float) Math.toDegrees(Math.atan2(event.getY() - centreY, event.getX() - centreX)
                            - Math.atan2(startY - centreY, startX - centreX));
                    if (mode == SCALE) {
                        double startDist = Math.hypot(startX - centreX, startY - centreY);
                        float factor = (float) (Math.hypot(event.getX() - centreX, event.getY() - centreY) / startDist);
                        if (startDist > 0 && factor > 0.05f)
                            matrix.postScale(factor, factor, centreX, centreY);
                    }
                    matrix.postRotate(degrees, centreX, centreY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mode != NONE;
                mode = NONE;
                return handled;
        }
        return false;
    }

    public void setEdit(boolean edit) {
        inEditMode = edit;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getShadow() {
        return shadow;
    }

    public void setShadow(int shadow) {
        this.shadow = shadow;
    }
}
