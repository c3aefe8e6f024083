/*
 * Builds update notices from JSON and from separate values, then reads back the intent behind
 * notification 8888. A notice must appear only when the update flag is set and the apk url is
 * non-empty. An empty or null title or content must be replaced from string resources.
 */
package com.jalromex.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ishow.web.R;
import com.jalromex.web.activity.UpdateActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager manager =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private Intent postedTarget() {
        // Throws NullPointerException when nothing was posted under 8888, so only tests that
        // expect a notice call this.
        return shadowOf(manager.getNotification(8888).contentIntent).getSavedIntent();
    }

    @Test
    public void flaggedUpdateOpensUpdateActivity() throws Exception {
        // The keys map to extras: title to title, memo to content, updateurl to apkurl.
        new UpdateNotification(app, new JSONObject("{\"title\":\"Web 2\",\"memo\":\"Faster\","
                + "\"updateurl\":\"https://example.com/web.apk\",\"updateflag\":true}"));
        Intent target = postedTarget();
        assertEquals(UpdateActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("https://example.com/web.apk", target.getStringExtra("apkurl"));
        // The package name comes from the app itself, because the JSON does not supply one.
        assertEquals("com.ishow.web", target.getStringExtra("packagename"));
        assertEquals("Web 2", target.getStringExtra("title"));
        assertEquals("Faster", target.getStringExtra("content"));
    }

    @Test
    public void noNoticeWithoutFlagOrUrl() throws Exception {
        new UpdateNotification(app, new JSONObject(
                "{\"updateurl\":\"https://example.com/web.apk\",\"updateflag\":false}"));
        // The order is title, content, url, flag. Here the flag is set but the url is empty, so no
        // notice is posted.
        new UpdateNotification(app, "t", "c", "", true);
        assertNull(manager.getNotification(8888));
    }

    @Test
    public void emptyTitleAndContentFallBackToResources() {
        // A null title and an empty content both count as missing. The title fallback is the app
        // name followed by the update title.
        new UpdateNotification(app, null, "", "https://example.com/web.apk", true);
        Intent target = postedTarget();
        assertEquals(app.getString(R.string.app_name) + app.getString(R.string.update_title),
                target.getStringExtra("title"));
        assertEquals(app.getString(R.string.update_content), target.getStringExtra("content"));
    }
}
