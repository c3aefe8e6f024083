/*
 * Launches the three activities under Robolectric with one string extra each, then reads back what
 * their WebView loaded or what they started. The interstitial is checked through the lines it logs
 * under the BDInterstitialAd tag. The ad tests advance the main looper's clock by fixed amounts,
 * so they depend on the delay of the ad check.
 */
package com.jalromex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalromex.web.activity.CallActivity;
import com.jalromex.web.activity.MyActivity;
import com.jalromex.web.activity.UpdateActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The three activities, and the interstitial that MyActivity starts through AdUtil. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Setup runs create, start and resume, so onCreate has already run when this returns.
     */
    private static <T extends Activity> T launch(Class<T> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String loadedUrl(Activity activity) {
        // Each activity sets a bare WebView as its content view, so the WebView sits at index 0 of
        // the content frame.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    private static boolean adShown() {
        // Showing the ad only writes an info line under this tag, so any log entry means showAd
        // ran.
        return !ShadowLog.getLogsForTag("BDInterstitialAd").isEmpty();
    }

    @Test
    public void webScreensLoadTheirUrls() {
        assertEquals("https://example.com/a", loadedUrl(launch(MyActivity.class, "url", "https://example.com/a")));
        assertEquals("https://example.com/b", loadedUrl(launch(CallActivity.class, "landPage", "https://example.com/b")));
    }

    @Test
    public void updateOkViewsTheApk() {
        UpdateActivity activity = launch(UpdateActivity.class, "apkurl", "https://example.com/web.apk");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog delivers button clicks through a handler message, so the listener only runs
        // once the main looper is idled.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/web.apk", started.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsAfterFiveSeconds() {
        launch(MyActivity.class, "url", "https://example.com/");
        // Nothing is logged after 4 s and the ad is logged after one more second, which pins the
        // delay to more than 4 s and at most 5 s.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(adShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(adShown());
    }

    @Test
    public void interstitialNotShownWhenFinishingOrWithoutKeys() throws Exception {
        // An empty url is not loaded. Finishing right after launch must keep the delayed check
        // from showing the ad.
        launch(MyActivity.class, "url", "").finish();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(adShown());

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Drops the app's manifest meta-data, the case the test name calls without keys. This
        // second activity stays running and still shows no ad.
        shadowOf(pm).getInternalMutablePackageInfo("com.ishow.web").applicationInfo.metaData = null;
        launch(MyActivity.class, "url", "");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(adShown());
    }
}
