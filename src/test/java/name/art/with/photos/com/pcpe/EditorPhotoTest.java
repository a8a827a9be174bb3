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
import android.view.ViewGroup;

import com.yalantis.ucrop.UCrop;

import name.art.with.photos.com.pcpe.photoeditor.sticker.DensityUtils;
import name.art.with.photos.com.pcpe.photoeditor.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** Job 7: the photo button asks for a picture, which goes to uCrop; the crop becomes a bordered sticker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPhotoTest {

    private static File png(File file, int w, int h, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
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
        assertTrue(pick.requestCode == 4972 || pick.requestCode == 2924);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        File picture = png(new File(context.getFilesDir(), "picked.png"), 40, 30, Color.BLUE);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        File source = new File(((Uri) crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(source.toPath()));

        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        png(new File(output.getPath()), 200, 100, Color.RED);
        ViewGroup canvas = editor.findViewById(R.id.pcpe_rel_set_bitmap_img13);
        int before = canvas.getChildCount();
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        assertEquals(before + 1, canvas.getChildCount());
        StickerView sticker = (StickerView) canvas.getChildAt(before);
        assertEquals("isimage", sticker.getTag());
        Bitmap b = sticker.bitmap;
        assertEquals(DensityUtils.getScreenWidth(editor) / 2, b.getWidth());
        assertEquals(Color.WHITE, b.getPixel(0, 0));
        assertEquals(Color.RED, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
    }
}
