/*
 * Posts message notices through both constructors, from JSON and from separate values, and reads
 * each back by the id it passed. Type 0 is expected to open MyActivity with a plain text line.
 * Type 1 is expected to open CallActivity through a custom layout, and an unknown type to post
 * nothing.
 */
package com.jalromex.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.ishow.web.R;
import com.jalromex.web.activity.CallActivity;
import com.jalromex.web.activity.MyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MsgNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager manager =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void typeZeroFromJsonOpensMyActivity() throws Exception {
        // The JSON supplies the title, content, infotype and infoid keys. The trailing 5 is the
        // notification id.
        new MsgNotification(app, new JSONObject(
                "{\"title\":\"News\",\"content\":\"<b>Big</b> day\",\"infotype\":0,\"infoid\":\"9\"}"), 5);
        Notification n = manager.getNotification(5);
        assertEquals("News", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The HTML in content must arrive as plain text, with the tags stripped.
        assertEquals("Big day", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MyActivity.class.getName(), target.getComponent().getClassName());
        // The target carries type 1 although infotype was 0. The url extra must be an empty
        // string, not null, when the JSON gives none.
        assertEquals(1, target.getIntExtra("type", 0));
        assertEquals("", target.getStringExtra("url"));
    }

    @Test
    public void typeOneShowsTextLayoutOrBitmapAndOpensCallActivity() {
        // Arguments in order: title, content, type 1, action type 0, info id, notification id 6,
        // landing page, then the ad id, material id and weight that the extras below check.
        new MsgNotification(app, "Offer", "<i>Half</i> price", 1, 0, "3", 6,
                "https://example.com/land", "ad7", "m2", "40");
        Notification n = manager.getNotification(6);
        assertEquals(R.layout.view2, n.contentView.getLayoutId());
        View view = n.contentView.apply(app, null);
        assertEquals("Offer", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Half price", ((TextView) view.findViewById(R.id.content)).getText().toString());
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(CallActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("https://example.com/land", target.getStringExtra("landPage"));
        assertEquals("ad7", target.getStringExtra("adId"));
        assertEquals("40", target.getStringExtra("weight"));
        assertEquals("m2", target.getStringExtra("materId"));

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Passing a bitmap must switch the type-1 notice from the view2 layout to the view layout.
        new MsgNotification(app, "Offer", "text", 1, 0, "3", 7, "", bitmap, "ad7", "m2", "40");
        assertEquals(R.layout.view, manager.getNotification(7).contentView.getLayoutId());
    }

    @Test
    public void actionTypeOneVibratesAndAutoCancelsWithoutStaying() {
        for (int type = 0; type <= 1; type++) {
            // With action type 1, flags must equal auto-cancel alone, so no ongoing flag is set,
            // and vibration must be among the defaults.
            new MsgNotification(app, "Ping", "text", type, 1, "4", 10 + type, "", "", "", "");
            Notification n = manager.getNotification(10 + type);
            assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags);
            assertEquals(Notification.DEFAULT_VIBRATE, n.defaults & Notification.DEFAULT_VIBRATE);
        }
    }

    @Test
    public void unknownTypePostsNothing() throws Exception {
        new MsgNotification(app, new JSONObject("{\"title\":\"x\",\"infotype\":2}"), 8);
        assertNull(manager.getNotification(8));
    }
}
