/*
 * Takes the intent that the package manager builds from the manifest's launcher entry, loads the
 * class it names by reflection, and runs that class through Robolectric's lifecycle. The test
 * fails if the launcher stops pointing at Splash, the title changes from "BRISAREL", or the
 * runtime stub records a different managed type.
 */
package brisarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does, and prints the class and title of the activity that runs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theLauncherStartsSplashThroughTheRuntime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage returns null when no activity carries the launcher category,
        // so a missing entry surfaces here as a NullPointerException rather than as an assertion
        // failure.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("class " + activity.getClass().getName() + ", title " + activity.getTitle());
        assertEquals(Splash.class, activity.getClass());
        // getTitle returns a CharSequence, so it is turned into a String before the comparison.
        assertEquals("BRISAREL", activity.getTitle().toString());
        assertTrue(activity.isResumed());
        assertEquals("BRISAREL.Splash" + WrapperTest.VERSION, WrapperTest.activatedAs(activity));
    }
}
