/*
 * Tests the generated Java peers against the Mono runtime stubs. Each wrapper's __md_methods table
 * must list exactly its native methods, and constructing a wrapper must record its managed type in
 * TypeManager. The peer reference list must also follow add and clear. VERSION and activatedAs are
 * package-visible so that ScreenTest and StartTest can read the same activation record.
 */
package brisarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WrapperTest {
    /**
     * This is the assembly part of a .NET assembly-qualified type name, and tests append it to
     * "BRISAREL.<type>" to form the expected record.
     */
    static final String VERSION = ", BRISAREL, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null";

    /** The managed type that the runtime activated o as, or null. */
    static Object activatedAs(Object o) throws Exception {
        // Reads the stub's private static map by reflection because TypeManager has no getter, and
        // get(null) works because the field is static. An object that was never activated yields
        // null.
        Field activated = TypeManager.class.getDeclaredField("activated");
        activated.setAccessible(true);
        return ((Map<?, ?>) activated.get(null)).get(o);
    }

    @Test
    public void everyWrapperLoadsWithEachNativeOfItsTableBound() throws Exception {
        for (Class<?> wrapper : Arrays.asList(Splash.class, Tax.class, BeTax.class, BrTax.class, BusContienne.class,
                RecupBusInfo.class, Lister.class, ListerCooperative.class, LeWeb_map.class, Tms_PUB.class,
                Intermediaire.class, IntermediaireBus.class, IntermediaireCartier.class, IntermediaireParcourir.class,
                Tms_PUB_test.class)) {
            // Each line of the table must start with a native method's name and a colon. split
            // drops trailing empty strings, so a final newline does not count as a line.
            Field table = wrapper.getDeclaredField("__md_methods");
            List<String> lines = Arrays.asList(((String) table.get(null)).split("\n"));
            long natives = 0;
            for (Method method : wrapper.getDeclaredMethods()) {
                if (Modifier.isNative(method.getModifiers())) {
                    natives++;
                    assertTrue(wrapper + " " + method, lines.stream().anyMatch(l -> l.startsWith(method.getName() + ":")));
                }
            }
            // Every native was found in the table above, so equal counts also rule out extra
            // lines: three natives against four lines fails.
            assertEquals(wrapper.getName(), natives, lines.size());
        }
    }

    @Test
    public void constructingAWrapperActivatesItsManagedTypeButASubclassNone() throws Throwable {
        assertEquals("BRISAREL.BeTax" + VERSION, activatedAs(new BeTax()));
        // Here the expected managed name writes the nested part with a slash.
        assertEquals("BRISAREL.Tms_PUB/test" + VERSION, activatedAs(new Tms_PUB_test()));
        // An anonymous subclass is expected to leave no record, so activatedAs returns null.
        assertNull(activatedAs(new BeTax() {}));
    }

    @Test
    public void theWebClientAnswersWhatWebViewClientAnswers() throws Throwable {
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        // WebViewClient returns false by default, and the wrapper must give the same answer for a
        // plain URL.
        assertFalse(new Tms_PUB_test().shouldOverrideUrlLoading(view, "https://localhost/"));
    }

    @Test
    public void referencesStayUntilCleared() throws Throwable {
        Intermediaire adapter = new Intermediaire();
        // The list is cleared first so that the exact comparison below does not depend on what
        // construction may have added.
        adapter.monodroidClearReferences();
        Object first = new Object();
        Object second = new Object();
        adapter.monodroidAddReference(first);
        adapter.monodroidAddReference(second);
        // The expected list requires references to be kept in the order in which they were added.
        assertEquals(Arrays.asList(first, second), adapter.refList);
        adapter.monodroidClearReferences();
        assertTrue(adapter.refList.isEmpty());
    }
}
