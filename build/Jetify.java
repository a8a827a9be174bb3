// Build step: rewrites a support-library aar to AndroidX, as an Android build's jetifier does.
// Run with the jetifier processor on the class path: java Jetify.java <input.aar> <output.aar>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/**
 * Single-file program that takes exactly two paths: it reads args[0] as the input archive and
 * writes the transformed result to args[1].
 */
public class Jetify {
    public static void main(String[] args) {
        // The processor is created before args is indexed, so a missing argument throws
        // ArrayIndexOutOfBoundsException after setup but before transform runs.
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null)
                .transform(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), false);
    }
}
