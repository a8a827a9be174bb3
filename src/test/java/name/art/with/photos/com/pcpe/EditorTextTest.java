/*
 * Drives text stickers and photo stickers on the editor canvas through the touches and panels a
 * user would use. start opens the editor from home before each test and keeps it in a and the
 * canvas in canvas; every helper works through a. touch shifts canvas coordinates into window
 * ones, and tap is a drag that does not move. idle advances the looper's clock, while pause sleeps
 * real time between taps that must not count as a double tap. addText fills the text panel and
 * checks the finished sticker, and photo feeds a crop result in directly.
 */
package name.art.with.photos.com.pcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.time.Duration;

import name.art.with.photos.com.pcpe.adapters.FontStyleAdapter;
import name.art.with.photos.com.pcpe.adapters.StickerColorAdapter;
import name.art.with.photos.com.pcpe.photoeditor.sticker.StickerUtils;
import name.art.with.photos.com.pcpe.photoeditor.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Text stickers from the text panel, re-editing them; moving, recolouring and deleting photo stickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTextTest {

    private PCPE_ACT_NAMEART_2 a;
    private RelativeLayout canvas;

    @Before
    public void start() {
        Activity home = Robolectric.buildActivity(PCPE_ACT_NAMEART_4.class).setup().get();
        home.findViewById(R.id.pcpe_btn_start).performClick();
        a = Robolectric.buildActivity(PCPE_ACT_NAMEART_2.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        // Idling 20 ms lets work the editor posts on opening run before the canvas is read.
        idle(20);
        canvas = a.findViewById(R.id.pcpe_rel_set_bitmap_img13);
    }

    private void idle(int ms) {
        // idleFor advances the looper's clock, so delayed messages due within that time run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle(20);
    }

    /** Clicks a cell of a strip and returns its tag (colour or font path). */
    private String pick(int stripId, int position) {
        View cell = ((RecyclerView) a.findViewById(stripId)).getChildAt(position);
        cell.performClick();
        idle(20);
        return (String) cell.getTag();
    }

    private void done() {
        // The toolbar's menu_crop item confirms the open panel.
        a.onOptionsItemSelected(((Toolbar) a.findViewById(R.id.pcpe_toolbar)).getMenu().findItem(R.id.menu_crop));
        idle(20);
    }

    private void type(String text) {
        ((EditText) a.findViewById(R.id.pcpe_txt_dialog_edit_txt)).setText(text);
    }

    private TextView preview() {
        return a.findViewById(R.id.pcpe_txt_dialog_inflate_autofit);
    }

    private int panel() {
        return a.findViewById(R.id.pcpe_txt_dialog_rel_main).getVisibility();
    }

    /** A touch at canvas coordinates, sent through the activity in window coordinates. */
    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // StickerUtils gives the canvas's offset, so x and y can be written in canvas coordinates.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x + StickerUtils.getViewLeft(canvas), y + StickerUtils.getViewTop(canvas), 0));
    }

    private void tap(float x, float y) {
        drag(x, y, x, y);
    }

    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        // The MOVE at the end point makes even a tap pass through the move handling.
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
        idle(20);
    }

    /** The double-tap check reads the wall clock, which idling the looper does not move. */
    private static void pause() throws InterruptedException {
        Thread.sleep(350);
    }

    private StickerView addText(String text) {
        int before = canvas.getChildCount();
        click(R.id.pcpe_img_text);
        assertEquals(View.VISIBLE, panel());
        type(text);
        assertEquals(text, preview().getText().toString());
        click(R.id.pcpe_txt_dialog_font);
        // The same strip id, pcpe_txt_dialog_recycle_color, serves the font, colour and shadow
        // choices, each opened by its panel button before the pick.
        assertTrue(((RecyclerView) a.findViewById(R.id.pcpe_txt_dialog_recycle_color)).getAdapter() instanceof FontStyleAdapter);
        String font = pick(R.id.pcpe_txt_dialog_recycle_color, 0);
        click(R.id.pcpe_txt_dialog_txt_color);
        String color = pick(R.id.pcpe_txt_dialog_recycle_color, 3);
        click(R.id.pcpe_txt_dialog_allignment);
        // One alignment click is expected to leave the preview left-aligned.
        assertEquals(Gravity.LEFT, preview().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(R.id.pcpe_txt_dialog_give_shadow);
        String shadow = pick(R.id.pcpe_txt_dialog_recycle_color, 1);
        assertEquals(Color.parseColor(shadow), preview().getShadowColor());
        // Text and shadow colours are checked on the preview before done, then again on the
        // sticker.
        assertEquals(Color.parseColor(color), preview().getCurrentTextColor());
        done();
        assertEquals(View.GONE, panel());
        assertEquals(before + 1, canvas.getChildCount());
        StickerView s = (StickerView) canvas.getChildAt(before);
        Bitmap letters = s.bitmap;
        assertEquals("transparent away from the letters", 0, Color.alpha(letters.getPixel(letters.getWidth() - 1, letters.getHeight() - 1)));
        // The sticker keeps its text, colour, font, alignment and shadow, and the panel reopens
        // with these values.
        assertEquals(text, s.getText());
        assertEquals(color, s.getColor());
        assertEquals(font, s.getFont());
        assertEquals(2, s.getAlign());
        assertEquals(1, s.getShadow());
        return s;
    }

    @Test
    public void typedTextBecomesStickerEmptyAddsNothingBackLeaves() {
        addText("Hello");
        click(R.id.pcpe_img_text);
        assertEquals("a new panel starts with white text", Color.WHITE, preview().getCurrentTextColor());
        // Done with nothing typed closes the panel and adds no sticker.
        done();
        assertEquals(View.GONE, panel());
        assertEquals(1, canvas.getChildCount());

        click(R.id.pcpe_img_text);
        type("gone");
        // Back while the panel is open only closes it: there is no exit question, unlike back from
        // the bare editor in EditorSaveTest.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, panel());
        assertNull("no exit dialog", ShadowDialog.getLatestDialog());
        assertEquals(1, canvas.getChildCount());
    }

    @Test
    public void editHandleAndDoubleTapReopenTextSticker() throws Exception {
        StickerView s = addText("Hello");
        Rect r = s.getContentRect();
        // A single tap focuses the sticker without opening the panel.
        tap(r.centerX(), r.centerY());
        assertTrue(s.isFocusable());
        pause();
        tap(r.right - 2, r.top + 1); // edit handle, top-right
        assertEquals(View.VISIBLE, panel());
        EditText input = a.findViewById(R.id.pcpe_txt_dialog_edit_txt);
        assertEquals("Hello", input.getText().toString());
        assertEquals(Color.parseColor(s.getColor()), preview().getCurrentTextColor());
        type("Bye");
        // Done after re-editing changes this sticker in place, and the canvas still holds one
        // child.
        done();
        assertEquals(1, canvas.getChildCount());
        assertEquals("Bye", s.getText());

        pause();
        // Two taps with no pause between them fall inside the double-tap window and reopen the
        // panel with the sticker's text.
        tap(r.centerX(), r.centerY());
        tap(r.centerX(), r.centerY());
        assertEquals(View.VISIBLE, panel());
        assertEquals("Bye", input.getText().toString());

        // cleared and done keeps the sticker, and the next text is a sticker of its own
        type("");
        done();
        addText("New");
        // The earlier sticker keeps its text, so the new panel was not bound to it.
        assertEquals("Bye", s.getText());
    }

    @Test
    public void oneTapOnStackedTextStickersFocusesTheTopOnly() throws Exception {
        StickerView lower = addText("A");
        StickerView upper = addText("B");
        pause();
        Rect r = upper.getContentRect();
        // The tap falls on the upper sticker; the lower one must stay unfocused and no panel
        // opens.
        tap(r.centerX(), r.centerY());
        assertEquals("a single tap opens no editor", View.GONE, panel());
        assertTrue(upper.isFocusable());
        assertFalse(lower.isFocusable());
    }

    /** Hands the editor a cropped photo of one colour, as uCrop does; returns its sticker. */
    private StickerView photo(int w, int h, int color) throws Exception {
        // The picture is written under StickerUtils.cropFileName in the cache folder before the
        // result points to it.
        File png = EditorPhotoTest.png(new File(a.getCacheDir(), StickerUtils.cropFileName), w, h, color);
        // Calling onActivityResult directly skips UCropActivity; only the output URI extra is
        // supplied.
        a.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(png)));
        idle(20);
        // The newest sticker is the canvas's last child.
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    private static int middle(StickerView s) {
        return s.bitmap.getPixel(s.bitmap.getWidth() / 2, s.bitmap.getHeight() / 2);
    }

    @Test
    public void editHandleRecoloursTheTopImageStickerOnly() throws Exception {
        // The 200 by 100 red photo is added second, on top of the green one.
        StickerView lower = photo(200, 200, Color.GREEN);
        StickerView s = photo(200, 100, Color.RED);
        Bitmap b = s.bitmap;
        assertEquals(Color.RED, middle(s));

        Rect r = s.getContentRect();
        // The handle point is on both stickers, so the checks below show the touch reaches only
        // the focused top one.
        assertTrue("the edit handle lies on the lower sticker", lower.getContentRect().contains(r.right - 2, r.top + 1));
        tap(r.centerX(), r.centerY());
        assertTrue(s.isFocusable());
        tap(r.right - 2, r.top + 1); // edit handle
        assertTrue(((RecyclerView) a.findViewById(R.id.pcpe_edit_recycle)).getAdapter() instanceof StickerColorAdapter);
        // The edit handle of a photo sticker opens the colour strip, and cell 3's colour is
        // applied.
        int color = Color.parseColor(pick(R.id.pcpe_edit_recycle, 3));
        assertEquals(color, middle(s));
        // b was captured before the pick, so its recoloured pixel shows the new colour is written
        // into that same Bitmap, at the corner as well as the middle.
        assertEquals(color, b.getPixel(1, 1));
        assertEquals(Color.GREEN, middle(lower));
        assertTrue(s.isFocusable());
        assertFalse(lower.isFocusable());
        // Recolouring leaves the stacking order unchanged: the sticker is still child 1.
        assertEquals(s, canvas.getChildAt(1));
    }

    @Test
    public void photoStickerIsDraggedScaledTurnedAndDeleted() throws Exception {
        StickerView s = photo(200, 100, Color.RED);
        Rect r = s.getContentRect();
        int w = r.width(), h = r.height();
        tap(r.centerX(), r.centerY());
        assertTrue("tap focuses", s.isFocusable());
        // Tapping a photo sticker turns the static colorEnabled flag on.
        assertTrue(StickerView.colorEnabled);

        // The pause keeps the drag's DOWN from pairing with the earlier tap as a double tap; the
        // drag must then move the content rectangle by exactly (30, 10).
        pause();
        drag(r.centerX(), r.centerY(), r.centerX() + 30, r.centerY() + 10);
        r.offset(30, 10);
        assertEquals(r, s.getContentRect());
        float cx = r.exactCenterX(), cy = r.exactCenterY();

        // the scale handle (bottom-right), dragged half as far again from the centre
        drag(r.right, r.bottom, cx + 1.5f * (r.right - cx), cy + 1.5f * (r.bottom - cy));
        // Dragging the corner to 1.5 times its distance from the centre scales both sides by 1.5
        // about a fixed centre, within 2 pixels.
        r = s.getContentRect();
        assertEquals(1.5f * w, r.width(), 2);
        assertEquals(1.5f * h, r.height(), 2);
        assertEquals(cx, r.exactCenterX(), 1);
        assertEquals(cy, r.exactCenterY(), 1);

        // the rotate handle (bottom-left), turned a quarter clockwise round the centre
        float hw = r.width() / 2f, hh = r.height() / 2f;
        // The corner offset (-hw, hh) moves to (-hh, -hw), a 90 degree clockwise turn on a screen
        // where y grows downward, so width and height swap.
        drag(cx - hw, cy + hh, cx - hh, cy - hw);
        r = s.getContentRect();
        assertEquals(2 * hh, r.width(), 2);
        assertEquals(2 * hw, r.height(), 2);

        // the delete handle, the bitmap's top-left corner, now lies at the top-right
        touch(MotionEvent.ACTION_DOWN, r.right, r.top);
        // A DOWN on the handle alone removes the sticker, with no UP needed.
        assertEquals(0, canvas.getChildCount());
    }
}
