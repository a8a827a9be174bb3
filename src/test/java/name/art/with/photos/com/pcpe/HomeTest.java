/*
 * Resolves the app's launch intent, builds the activity it names with Robolectric, then clicks
 * home's two buttons and presses back, reading each launched screen from the shadow's record of
 * started intents. next consumes the oldest recorded intent, so every assertion matches the action
 * just before it.
 */
package name.art.with.photos.com.pcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velsavel.adsnetwork.PCPE_AdnetworkE;

import name.art.with.photos.com.pcpe.creation.PCPE_ACT_NAMEART_11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher opens home, whose buttons open the editor and the creations; back opens the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Returns the class name of the oldest started intent and removes it from the record. It fails
     * with a NullPointerException when nothing was started, because the record then yields null.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeOpensEditorCreationsAndExit() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(PCPE_ACT_NAMEART_4.class.getName(), launch.getComponent().getClassName());
        // setup drives create, start and resume, so the buttons exist and accept clicks.
        Activity home = Robolectric.buildActivity(PCPE_ACT_NAMEART_4.class, launch).setup().get();

        home.findViewById(R.id.pcpe_btn_start).performClick();
        assertEquals(PCPE_ACT_NAMEART_2.class.getName(), next(home));
        home.findViewById(R.id.pcpe_btn_creation).performClick();
        assertEquals(PCPE_ACT_NAMEART_11.class.getName(), next(home));

        home.onBackPressed();
        assertEquals(PCPE_AdnetworkE.class.getName(), next(home));
        assertTrue(home.isFinishing());
    }
}
