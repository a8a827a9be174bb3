package name.art.with.photos.com.pcpe.photoeditor.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: a photo sticker on a canvas is focused by a tap, dragged, scaled and deleted. */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    private FrameLayout canvas;

    private boolean touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        return canvas.dispatchTouchEvent(e);
    }

    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    @Test
    public void tapDragScaleDelete() {
        canvas = new FrameLayout(RuntimeEnvironment.getApplication());
        StickerView sticker = new StickerView(canvas.getContext(), false);
        canvas.addView(sticker, new FrameLayout.LayoutParams(-1, -1));
        sticker.setBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), true);
        int exactly400 = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        canvas.measure(exactly400, exactly400);
        canvas.layout(0, 0, 400, 400);
        assertEquals(new Rect(150, 175, 250, 225), sticker.getContentRect());

        assertFalse("a touch off the sticker passes through", touch(MotionEvent.ACTION_DOWN, 20, 20));
        drag(200, 200, 200, 200);
        assertTrue("tap focuses", sticker.isFocusable());
        assertTrue(StickerView.colorEnabled);

        drag(200, 200, 230, 210);
        assertEquals(new Rect(180, 185, 280, 235), sticker.getContentRect());

        // scale handle at the bottom-right corner, dragged twice as far from the centre (230, 210)
        assertTrue(sticker.isOnScaleHandle(280, 235));
        drag(280, 235, 330, 260);
        assertEquals(new Rect(130, 160, 330, 260), sticker.getContentRect());

        assertTrue(sticker.isOnDeleteHandle(130, 160));
        touch(MotionEvent.ACTION_DOWN, 130, 160);
        assertEquals(0, canvas.getChildCount());
    }
}
