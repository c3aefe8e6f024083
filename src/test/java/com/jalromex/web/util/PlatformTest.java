/*
 * Checks both wrappers against what Robolectric reports for its emulated device and for the app's
 * own package.
 */
package com.jalromex.web.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.PackageManager;

import com.jalromex.web.activity.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SystemProperties and ThreadSafePackageManager, over what the device reports. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void systemPropertiesReadsKnownKeysAndGivesEmptyForUnknown() {
        // Tied to the SDK level the tests run under, so configuring another level changes this
        // value.
        assertEquals("35", SystemProperties.get("ro.build.version.sdk"));
        // An unknown key must give an empty string rather than null.
        assertEquals("", SystemProperties.get("no.such.key"));
    }

    @Test
    public void packageManagerAnswersForTheAppItself() throws Exception {
        ThreadSafePackageManager pm = new ThreadSafePackageManager(app.getPackageManager());
        assertEquals("com.ishow.web", pm.getPackageInfo("com.ishow.web", 0).packageName);
        assertEquals(1, pm.getVersionCode("com.ishow.web", 0));
        // The launch intent for the app itself must resolve to MyActivity, the launcher.
        assertEquals(MyActivity.class.getName(),
                pm.getLaunchIntentForPackage("com.ishow.web").getComponent().getClassName());
    }

    @Test(expected = PackageManager.NameNotFoundException.class)
    public void missingPackageThrows() throws Exception {
        // The version lookup must let NameNotFoundException through rather than return a default.
        new ThreadSafePackageManager(app.getPackageManager()).getVersionCode("no.such.app", 0);
    }
}
