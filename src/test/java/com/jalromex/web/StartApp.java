/*
 * Each of url, msg and update is a system property that defaults to empty, so any of them can be
 * left out. When given, msg and update must be JSON object text. Afterwards the test checks two
 * notification ids: 1, the id it passes for the message, and 8888, the id the update notice uses.
 * For each notice present it prints the ticker, the text, the target class and the extras.
 */
package com.jalromex.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ishow.web.R;
import com.jalromex.web.activity.MyActivity;
import com.jalromex.web.util.MsgNotification;
import com.jalromex.web.util.UpdateNotification;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric, which stands in for the device: launches MyActivity with
 * -Durl, lets the interstitial's 5 s check run, posts the -Dmsg and -Dupdate notices, and prints
 * what came out. Not named *Test, so a plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(app, MyActivity.class).putExtra("url", System.getProperty("url", ""));
        MyActivity activity = Robolectric.buildActivity(MyActivity.class, launch).setup().get();
        // Advances the main looper's simulated clock, so no real time passes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("loaded url: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("interstitial shown: " + !ShadowLog.getLogsForTag("BDInterstitialAd").isEmpty());

        String msg = System.getProperty("msg", "");
        if (!msg.isEmpty())
            new MsgNotification(app, new JSONObject(msg), 1);
        String update = System.getProperty("update", "");
        if (!update.isEmpty())
            new UpdateNotification(app, new JSONObject(update));
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // Ids with nothing posted under them are skipped, so a run without msg or update prints
        // only what exists.
        for (int id : new int[] {1, 8888}) {
            Notification n = shadowOf(manager).getNotification(id);
            if (n == null)
                continue;
            CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (text == null) // type 1 shows its text only in the view2 layout
                text = ((TextView) n.contentView.apply(app, null).findViewById(R.id.content)).getText();
            // The saved intent is the one wrapped by the notification's PendingIntent, that is,
            // the screen a tap would open.
            Intent target = shadowOf(n.contentIntent).getSavedIntent();
            System.out.println("notification " + id + ": title=" + n.tickerText + " text=" + text
                    + " opens " + target.getComponent().getClassName() + " with " + target.getExtras());
        }
    }
}
