// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which no registry serves: a small working image picker.
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

/** Receives the outcome of a pick. */
public abstract class DefaultCallback {

    /** Picking or copying failed. */
    public abstract void onImagePickerError(Exception e);

    /** The pick from the given EasyImage.ImageSource source was cancelled. */
    public abstract void onCanceled(int source);

    /** The picked images, copied into files. */
    public abstract void onImagesPicked(List<File> files);
}
