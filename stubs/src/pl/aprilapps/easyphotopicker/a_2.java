// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), which no registry serves: a small working image picker.
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

/** Receives the outcome of a pick. */
public abstract class a_2 {

    /** Picking or copying failed. */
    public abstract void a(Exception e);

    /** The pick from the given b_2.b_3 source was cancelled. */
    public abstract void a(int source);

    /** The picked images, copied into files. */
    public abstract void a(List<File> files);
}
