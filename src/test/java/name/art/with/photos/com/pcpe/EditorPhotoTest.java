/*
 * Follows a photo from the editor's photo button to a sticker on its canvas. The test enters the
 * editor through the home screen's start button and answers the picker request with a generated
 * blue PNG. It then checks that the editor asks uCrop to crop a file with the same bytes, runs
 * UCropActivity itself until it finishes, and passes its result back to the editor. The helper png
 * is shared with EditorTextTest, and await polls a condition while running the main looper.
 */
package name.art.with.photos.com.pcpe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import name.art.with.photos.com.pcpe.photoeditor.sticker.DensityUtils;
import name.art.with.photos.com.pcpe.photoeditor.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import pl.aprilapps.easyphotopicker.EasyImage;

/** The photo button asks for a picture, which uCrop's screen crops; the crop becomes a bordered sticker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPhotoTest {

    /** Writes a w x h PNG of one colour to the file. */
    static File png(File file, int w, int h, int color) throws IOException {
        // PNG is lossless, so the written pixels are exactly the given colour; the quality of 100
        // is ignored for PNG.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** uCrop loads and crops on background threads; waits for them while running the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 400 rounds of 25 ms, about ten seconds; if the condition is still
        // false then, the final assertion fails the test.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Callbacks that uCrop's worker threads post back to the main thread only run when its
            // looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pickedPictureIsCroppedIntoBorderedSticker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity home = Robolectric.buildActivity(PCPE_ACT_NAMEART_4.class, launch).setup().get();
        home.findViewById(R.id.pcpe_btn_start).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        PCPE_ACT_NAMEART_2 editor = Robolectric.buildActivity(PCPE_ACT_NAMEART_2.class, open).setup().visible().get();
        ShadowActivity shadow = shadowOf(editor);

        editor.findViewById(R.id.pcpe_img_take_photo).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The test accepts either EasyImage request code, so it passes whichever source the button
        // asks for.
        assertTrue(pick.requestCode == EasyImage.REQ_DOCUMENTS || pick.requestCode == EasyImage.REQ_GALLERY);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        File picture = png(new File(context.getFilesDir(), "picked.png"), 40, 30, Color.BLUE);
        // The picked file is returned as the result's data URI, as a content picker would return
        // it.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        File source = new File(((Uri) crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath());
        // Only the content must match the picked file, not its path.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(source.toPath()));

        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().visible().get();
        ImageView cropView = cropper.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        // Cropping needs the loaded image, so the menu action waits until the crop view has a
        // drawable.
        await(() -> cropView.getDrawable() != null);
        cropper.onOptionsItemSelected(new RoboMenuItem(com.yalantis.ucrop.R.id.menu_crop));
        // The crop is written off the main thread, and the activity finishing marks the end.
        await(cropper::isFinishing);
        ShadowActivity cropped = shadowOf(cropper);
        assertEquals(Activity.RESULT_OK, cropped.getResultCode());
        ViewGroup canvas = editor.findViewById(R.id.pcpe_rel_set_bitmap_img13);
        int before = canvas.getChildCount();
        // The editor gets uCrop's own result intent, so it reads whatever output URI uCrop put
        // there.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropped.getResultIntent());

        assertEquals(before + 1, canvas.getChildCount());
        StickerView sticker = (StickerView) canvas.getChildAt(before);
        assertEquals("isimage", sticker.getTag());
        Bitmap b = sticker.bitmap;
        // The sticker is half the screen width, whatever the 40 by 30 source size.
        assertEquals(DensityUtils.getScreenWidth(editor) / 2, b.getWidth());
        // A white corner pixel is the border around the picture.
        assertEquals(Color.WHITE, b.getPixel(0, 0));
        int middle = b.getPixel(b.getWidth() / 2, b.getHeight() / 2); // the crop is a JPEG: blue, near enough
        assertTrue(Color.blue(middle) > 240 && Color.red(middle) < 16 && Color.green(middle) < 16);
    }
}
