/*
 * Checks that every screen except the launcher is declared in the manifest, reaches the resumed
 * state when Robolectric drives it through setup, and was recorded by the TypeManager stub as the
 * managed type "BRISAREL." plus its simple class name plus the assembly suffix that WrapperTest
 * shares.
 */
package brisarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    @Test
    public void eachScreenOpensFromAnIntentOfTheAppsPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Splash is left out because StartTest reaches it through the launch intent instead.
        for (Class<? extends Activity> screen : Arrays.asList(Tax.class, BeTax.class, BrTax.class, BusContienne.class,
                RecupBusInfo.class, Lister.class, ListerCooperative.class, LeWeb_map.class, Tms_PUB.class)) {
            Intent intent = new Intent().setClassName(app.getPackageName(), screen.getName());
            // resolveActivity returns null for a class with no manifest entry, and the class name
            // becomes the failure message.
            assertNotNull(screen.getName(), app.getPackageManager().resolveActivity(intent, 0));
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            assertTrue(activity.isResumed());
            assertEquals("BRISAREL." + screen.getSimpleName() + WrapperTest.VERSION, WrapperTest.activatedAs(activity));
        }
    }
}
