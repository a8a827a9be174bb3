/*
 * Checks that SampledBitmapLoader.loadSampledBitmap decodes an asset at a power-of-two sample size
 * and returns null for a name the assets lack. Robolectric's native graphics are used so that
 * decoded sizes are real.
 */
package com.velsavel.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The asset loader behind every thumbnail, background and sticker: power-of-two sampling. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SampledBitmapLoaderTest {

    private static final String ASSET = "creative_background/pcpe_creative_bg_01.png"; // 240 x 240

    @Test
    public void samplesByPowersOfTwoUntilHalfFitsAndReturnsNullForMissingAsset() {
        Context context = RuntimeEnvironment.getApplication();
        // halves are 120: 120 > 50 gives 2, 60 > 50 gives 4, 30 stops
        Bitmap sampled = SampledBitmapLoader.loadSampledBitmap(context, new int[]{50, 50}, ASSET);
        // A sample size of 4 turns 240 into 60, so the result is 60 by 60 rather than the
        // requested 50: the loader keeps the sampled size and does not scale it to the request.
        assertEquals(60, sampled.getWidth());
        assertEquals(60, sampled.getHeight());
        // larger than the request, but half of it is not: decoded whole
        assertEquals(240, SampledBitmapLoader.loadSampledBitmap(context, new int[]{200, 200}, ASSET).getWidth());
        // A missing asset gives null rather than an exception.
        assertNull(SampledBitmapLoader.loadSampledBitmap(context, new int[]{50, 50}, "creative_background/none.png"));
    }
}
