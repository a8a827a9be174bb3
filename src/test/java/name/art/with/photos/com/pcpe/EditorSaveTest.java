/*
 * Drives the editor's save and back actions. Each test enters the editor through home. The save
 * tests run AsyncTask work on the calling thread and grant storage access so that writing finishes
 * before the looper idles. They then read back either what was written or the toast shown on
 * failure. The first test adds a green feather sticker so its colour can be found in the saved
 * JPEG, and pressBack counts dialogs so each press must show exactly one.
 */
package name.art.with.photos.com.pcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Save asks for storage, writes the canvas as a JPEG and shows it; back asks first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorSaveTest {

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Opens the editor from home, as the launcher would. */
    private static PCPE_ACT_NAMEART_2 openEditor() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(PCPE_ACT_NAMEART_4.class, launch).setup().get();
        home.findViewById(R.id.pcpe_btn_start).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(PCPE_ACT_NAMEART_2.class, open).setup().visible().get();
    }

    /**
     * Each channel must lie within 23 of the target, which absorbs JPEG error; alpha is not
     * compared.
     */
    private static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 24 && Math.abs(Color.green(pixel) - Color.green(color)) < 24
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 24;
    }

    @Test
    public void saveAsksPermissionWritesJpegAndShowsIt() {
        PCPE_ACT_NAMEART_2 editor = openEditor();
        ShadowActivity shadow = shadowOf(editor);
        // add the first feather sticker (green 27ae60) from the picker grid
        editor.findViewById(R.id.pcpe_img_sticker_feather).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup grid = ShadowDialog.getLatestDialog().findViewById(R.id.pcpe_tattoo_dialog_grid);
        // Tapping the first picker cell puts that sticker on the canvas.
        grid.getChildAt(0).findViewById(R.id.pcpe_img_stickers_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The toolbar's menu_crop item is the save action here.
        shadow.clickMenuItem(R.id.menu_crop);
        // Without the grant, the editor asks for write access under request code 102 and writes
        // nothing.
        assertEquals(102, shadow.getLastRequestedPermission().requestCode);
        assertEquals(WRITE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        File folder = new File(Environment.getExternalStorageDirectory() + editor.getString(R.string.pcpe_save_folder_name));
        assertFalse("nothing saved before the grant", folder.exists());
        // Taking the permission screen's intent off the queue leaves the result screen as the next
        // started activity.
        shadow.getNextStartedActivity(); // the system's permission screen

        // AsyncTask work then runs inline on the calling thread, so the save completes within this
        // test's calls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // The test delivers the permission answer itself by calling the callback; 0 is
        // PackageManager.PERMISSION_GRANTED.
        editor.onRequestPermissionsResult(102, new String[]{WRITE}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadow.getNextStartedActivity();
        assertEquals(PCPE_ACT_NAMEART_3.class.getName(), result.getComponent().getClassName());
        // The result screen receives the saved file as its data URI, inside the save folder.
        File saved = new File(result.getData().getPath());
        assertEquals(folder, saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath(), options);
        // outMimeType comes from the decoded header, so this checks the encoding, not the file
        // name.
        assertEquals("image/jpeg", options.outMimeType);
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        boolean sticker = false;
        // Every pixel is scanned because the test does not fix where the sticker lies in the
        // picture.
        for (int p : pixels) {
            sticker |= near(p, 0xff27ae60);
        }
        assertTrue("the sticker's green is in the saved picture", sticker);

        Activity shown = Robolectric.buildActivity(PCPE_ACT_NAMEART_3.class, result).setup().get();
        ImageView image = shown.findViewById(R.id.pcpe_img_result);
        // The shown image has the saved picture's width, so the result screen displays it at its
        // saved size.
        assertEquals(picture.getWidth(), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void failedWriteSaysSoAndOpensNothing() throws Exception {
        PCPE_ACT_NAMEART_2 editor = openEditor();
        File folder = new File(Environment.getExternalStorageDirectory() + editor.getString(R.string.pcpe_save_folder_name));
        // A plain file where the folder should be makes creating the folder fail, which drives the
        // error path.
        assertTrue("a file stands where the folder goes", folder.createNewFile());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // With write access already granted, save goes straight to writing without a permission
        // request.
        shadowOf(editor).clickMenuItem(R.id.menu_crop);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        // A failed write starts no result screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /** Presses and releases the back key; each press must ask once. */
    private static AlertDialog pressBack(Activity activity) {
        // Counting shown dialogs first lets the check catch both a missing dialog and a second one
        // from the key-up.
        int shown = ShadowDialog.getShownDialogs().size();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one question per press", shown + 1, ShadowDialog.getShownDialogs().size());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backAsksYesOpensHomeNoStays() {
        PCPE_ACT_NAMEART_2 editor = openEditor();
        AlertDialog dialog = pressBack(editor);
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure want to go back ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button only dismisses: the editor stays open and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        pressBack(editor).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes starts the home activity and finishes the editor.
        assertEquals(PCPE_ACT_NAMEART_4.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
