/*
 * Checks PangolinAdManager.init, which reads the app id and name from a package's manifest
 * metadata, prints them, and sets the static manager and initialized flag. forget clears those two
 * static fields by reflection so each phase starts as a fresh process would. System.out is swapped
 * for a buffer to capture the printed lines and put back after each test.
 */
package com.norvarel.game.words.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PangolinAdManagerTest {

    /**
     * Kept so restoreOut can put the real stream back even when an assertion fails.
     */
    private final PrintStream out = System.out;

    @After
    public void restoreOut() {
        System.setOut(out);
    }

    /** Forgets the start's init, as in a fresh process. */
    private static void forget() throws Exception {
        for (String name : new String[]{"manager", "initialized"}) {
            Field field = PangolinAdManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // Static fields, hence the null target; manager goes to null and initialized to
            // Boolean.FALSE.
            field.set(null, "manager".equals(name) ? null : Boolean.FALSE);
        }
    }

    @Test
    public void initReadsTheManifestAndThenHasItsManager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        forget();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Auto-flush so the printed text is in the buffer when it is read.
        System.setOut(new PrintStream(printed, true));

        PangolinAdManager.init(app);
        // The id line comes first and the name line directly after it.
        assertTrue(printed.toString().contains("--openadsdk_app_id--5012345\n--openadsdk_app_name--Words"));
        assertTrue(PangolinAdManager.isInitialized());
        assertNotNull(PangolinAdManager.getManager());

        // an app whose manifest has no app id gets no manager, and a later init tries again
        forget();
        // A second package with only a name in its metadata, no app id.
        PackageInfo noAds = new PackageInfo();
        noAds.packageName = "com.example.noads";
        noAds.applicationInfo = new ApplicationInfo();
        noAds.applicationInfo.packageName = noAds.packageName;
        noAds.applicationInfo.metaData = new Bundle();
        noAds.applicationInfo.metaData.putString("openadsdk_app_name", "No ads");
        shadowOf(app.getPackageManager()).installPackage(noAds);
        // Overriding getPackageName makes init look up the package without an id.
        PangolinAdManager.init(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.noads";
            }
        });
        assertFalse(PangolinAdManager.isInitialized());
        assertNull(PangolinAdManager.getManager());
        // A failed init leaves the flag unset, so the next init with the real app still creates
        // the manager.
        PangolinAdManager.init(app);
        assertNotNull(PangolinAdManager.getManager());
    }
}
