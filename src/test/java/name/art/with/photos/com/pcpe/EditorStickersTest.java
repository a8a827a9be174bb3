/*
 * Exercises the editor's background strip, its three sticker pickers and the colour sticker's
 * tools, entering through the home activity. The field editor is set by openEditor and read by
 * count and pick, so each test opens the editor first. count gives how many assets in a folder
 * start with a prefix, and both the strip and the pickers must show exactly that many cells. pick
 * also expects a native ad view in the dialog's placeholder and the dialog to close after the
 * first cell is tapped.
 */
package name.art.with.photos.com.pcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.velsavel.editor.ColorResources;
import com.velsavel.editor.ColorStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Backgrounds, sticker pickers and colour stickers in the editor, opened from home. */
@RunWith(RobolectricTestRunner.class)
public class EditorStickersTest {

    private PCPE_ACT_NAMEART_2 editor;

    private PCPE_ACT_NAMEART_2 openEditor() throws Exception {
        // The home activity is built here without the launch intent that the other editor tests
        // pass.
        PCPE_ACT_NAMEART_4 home = Robolectric.buildActivity(PCPE_ACT_NAMEART_4.class).setup().get();
        home.findViewById(R.id.pcpe_btn_start).performClick();
        editor = Robolectric.buildActivity(PCPE_ACT_NAMEART_2.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        return editor;
    }

    private int count(String folder, String prefix) throws Exception {
        int n = 0;
        // Only names with the prefix count, so other files in the folder do not change the
        // expected number.
        for (String name : editor.getAssets().list(folder)) {
            if (name.startsWith(prefix)) n++;
        }
        return n;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a picker and taps its first cell; returns the dialog. */
    private Dialog pick(int button, String folder, String prefix) throws Exception {
        editor.findViewById(button).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.pcpe_tattoo_dialog_grid);
        assertEquals(count(folder, prefix), grid.getAdapter().getCount());
        FrameLayout ad = dialog.findViewById(R.id.fl_adplaceholder);
        // The ad is expected as the placeholder's first child.
        assertTrue(ad.getChildAt(0) instanceof UnifiedNativeAdView);
        grid.getChildAt(0).findViewById(R.id.pcpe_img_stickers_item).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backgroundButtonsListPicturesAndSetTheBackground() throws Exception {
        openEditor();
        ViewGroup strip = editor.findViewById(R.id.pcpe_edit_recycle);
        ImageView photo = editor.findViewById(R.id.pcpe_set_on_photo);
        // The folder and prefix in jobs[i] belong to the button in buttons[i].
        String[][] jobs = {{"creative_background", "pcpe_creative_bg_"}, {"gradient_background", "pcpe_gradient_bg_"}};
        int[] buttons = {R.id.pcpe_img_creative_bg, R.id.pcpe_img_gradient_bg};
        for (int i = 0; i < 2; i++) {
            editor.findViewById(buttons[i]).performClick();
            idle();
            assertEquals(count(jobs[i][0], jobs[i][1]), strip.getChildCount());
            Drawable before = photo.getDrawable();
            // Tapping the last cell must set a new BitmapDrawable on the photo view: assertNotSame
            // checks for a different object, and the cast fails for any other drawable type.
            strip.getChildAt(strip.getChildCount() - 1).performClick();
            assertNotSame(before, photo.getDrawable());
            assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
        }
    }

    @Test
    public void stickerButtonsOpenPickersThatAddStickers() throws Exception {
        openEditor();
        ViewGroup canvas = editor.findViewById(R.id.pcpe_rel_set_bitmap_img13);
        pick(R.id.pcpe_img_sticker_feather, "stickers_feather", "pcpe_feather_");
        pick(R.id.pcpe_img_sticker_emoji, "sticker_emoji_extra", "pcpe_emoji_");
        pick(R.id.pcpe_img_stickers_love, "sticker_love", "pcpe_love_");
        // Each pick adds one child, so three picks leave three colour sticker views in order.
        assertEquals(3, canvas.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(canvas.getChildAt(i) instanceof ColorStickerView);
        }
    }

    @Test
    public void touchedColourStickerIsTintedFadedFlippedAndClosed() throws Exception {
        openEditor();
        ViewGroup canvas = editor.findViewById(R.id.pcpe_rel_set_bitmap_img13);
        pick(R.id.pcpe_img_stickers_love, "sticker_love", "pcpe_love_");
        idle();
        ColorStickerView sticker = (ColorStickerView) canvas.getChildAt(0);
        int[] at = new int[2];
        sticker.getLocationInWindow(at);
        // The touch goes at the sticker's centre in window coordinates, since the activity
        // dispatches from the window down.
        float x = at[0] + sticker.getWidth() / 2f, y = at[1] + sticker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        View palette = editor.findViewById(R.id.includeColors);
        SeekBar slider = editor.findViewById(R.id.seekBarEditorColors);
        // Touching the sticker shows the colour palette and the opacity slider.
        assertEquals(View.VISIBLE, palette.getVisibility());
        assertEquals(View.VISIBLE, slider.getVisibility());

        ImageView image = sticker.getImageView();
        LinearLayout swatches = editor.findViewById(R.id.linearColorViews);
        assertEquals(30, swatches.getChildCount());
        // Swatch i must set a MULTIPLY filter of ColorResources.colorHexValues[i], so the 30
        // swatches follow that array's order.
        for (int i = 0; i < 30; i++) {
            swatches.getChildAt(i).performClick();
            assertEquals("swatch " + (i + 1), new PorterDuffColorFilter(
                    Color.parseColor(ColorResources.colorHexValues[i]), PorterDuff.Mode.MULTIPLY), image.getColorFilter());
        }
        slider.setProgress(45);
        // The test expects progress 45 to give half opacity.
        assertEquals(0.5f, image.getAlpha(), 0.001f);

        // the resize handle, dragged 40 left and 30 up on a sticker turned a quarter: 30 wider on
        // its own axis, 40 taller, each on both sides
        sticker.setRotation(90f);
        RelativeLayout.LayoutParams size = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        int w = sticker.getWidth(), h = sticker.getHeight(), top = size.topMargin;
        View resize = sticker.findViewById(R.id.stickerViewImgResize);
        // The move goes from (100, 100) to (60, 70), so dx = -40 and dy = -30. The assertions
        // expect width w - 60 (30 off each side), height h + 80 (40 on each side) and the top
        // margin raised by 40, within a pixel or two of rounding.
        resize.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        resize.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 70, 0));
        assertEquals(w - 60, size.width, 2);
        assertEquals(h + 80, size.height, 2);
        assertEquals(top - 40, size.topMargin, 1);

        sticker.findViewById(R.id.stickerViewImgFlip).performClick();
        // The flip handle mirrors the image view by setting rotationY to -180.
        assertEquals(-180f, image.getRotationY(), 0f);
        sticker.findViewById(R.id.stickerViewImgClose).performClick();
        // Closing removes the sticker from the canvas and hides the palette.
        assertEquals(0, canvas.getChildCount());
        assertEquals(View.GONE, palette.getVisibility());
    }
}
