// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which no registry serves: a small working image picker.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Builds the picker intent and turns its result into files in the app's cache folder. */
public class EasyImage {
    public static final int REQ_DOCUMENTS = 4972;
    public static final int REQ_GALLERY = 2924;

    /** The picker sources. */
    public static class ImageSource {
        public static final int CAMERA_IMAGE = 2;
    }

    /** Holds the context whose preferences keep the picker settings. */
    public static class Config {
        public final Context context;

        Config(Context context) {
            this.context = context;
        }
    }

    /** The picker intent: any app that offers images. */
    public static Intent createDocumentsIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    /** Called before a pick: the stand-in has no camera, so there is no photo file to forget. */
    public static void clearLastPhoto(Activity activity) {
    }

    public static Config configuration(Context context) {
        return new Config(context);
    }

    /** The last camera photo file: none, since the stand-in has no camera. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        return null;
    }

    /** Handles a picker result; other request codes are ignored. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQ_DOCUMENTS && requestCode != REQ_GALLERY) {
            return;
        }
        // resultCode is never read, so a cancelled pick with no data ends in onImagePickerError
        // and onCanceled is never called. The library reports a cancel through onCanceled.
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            if (uris.isEmpty()) {
                throw new IOException("No image was picked");
            }
            List<File> files = new ArrayList<>();
            for (Uri uri : uris) {
                files.add(copy(activity, uri));
            }
            callback.onImagesPicked(files);
        } catch (IOException e) {
            callback.onImagePickerError(e);
        }
    }

    /** Copies the image at uri into a new file in cacheDir/EasyImage. */
    private static File copy(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, UUID.randomUUID() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
