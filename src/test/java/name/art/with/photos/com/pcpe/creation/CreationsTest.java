/*
 * Robolectric tests for the creations screen. One writes JPEGs into the save folder on external
 * storage and follows each grid tap to the result screen; the other starts with no folder and no
 * network. Native graphics mode makes Bitmap encoding and decoding produce real pixels, so the
 * result screen's bitmap has the saved width.
 */
package name.art.with.photos.com.pcpe.creation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import name.art.with.photos.com.pcpe.PCPE_ACT_NAMEART_3;
import name.art.with.photos.com.pcpe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The creations grid lists the saved pictures and a tap shows one on the result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {

    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a JPEG at quality 90 and returns the
     * file. Only the width is checked later, so the pixel content does not matter.
     */
    private static File saveJpeg(File dir, String name, int width, int height) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static PCPE_ACT_NAMEART_11 open() {
        PCPE_ACT_NAMEART_11 activity = Robolectric.buildActivity(PCPE_ACT_NAMEART_11.class).setup().get();
        // Without this idle, work the activity posts during setup, such as filling the grid or the
        // ad area, could still be queued when the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void gridShowsSavedPicturesAndOpensThem() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.pcpe_save_folder_name));
        dir.mkdirs();
        // Maps each saved file's absolute path to its width: a.jpg is 200 wide and b.jpg is 120.
        // This tells the two apart whatever order the grid lists them in.
        Map<String, Integer> widths = new HashMap<>();
        widths.put(saveJpeg(dir, "a.jpg", 200, 100).getAbsolutePath(), 200);
        widths.put(saveJpeg(dir, "b.jpg", 120, 160).getAbsolutePath(), 120);

        PCPE_ACT_NAMEART_11 activity = open();
        GridView grid = activity.findViewById(R.id.pcpe_grid_creation);
        assertEquals(2, grid.getAdapter().getCount());
        // The child count checks that both cells were laid out, not only that the adapter holds
        // two entries; the clicks below rely on this.
        assertEquals(2, grid.getChildCount());
        // the native ad fills the ad area
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.fl_adplaceholder)).getChildCount());

        for (int i = 0; i < 2; i++) {
            grid.getChildAt(i).findViewById(R.id.pcpe_img_for_grid).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PCPE_ACT_NAMEART_3.class.getName(), intent.getComponent().getClassName());
            // Removing the entry means that a path opened twice, or one not saved here, gives
            // null, and the intValue call below then throws.
            Integer width = widths.remove(intent.getData().getPath());

            // the result screen shows that picture
            ImageView image = Robolectric.buildActivity(PCPE_ACT_NAMEART_3.class, intent).setup().get()
                    .findViewById(R.id.pcpe_img_result);
            assertEquals(width.intValue(), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        }
        // An empty map shows that each saved picture was opened exactly once.
        assertEquals(0, widths.size());
    }

    @Test
    public void gridIsEmptyWithoutSaveFolderAndAdAreaCollapsesOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the active network so the activity finds no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PCPE_ACT_NAMEART_11 activity = open();
        GridView grid = activity.findViewById(R.id.pcpe_grid_creation);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(0, grid.getChildCount());
        assertEquals(0, activity.findViewById(R.id.adViewarel).getLayoutParams().height);
    }
}
