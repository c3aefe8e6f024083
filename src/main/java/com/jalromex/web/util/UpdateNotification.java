/*
 * Posts an app-update notification whose tap opens UpdateActivity with the APK URL, package name,
 * title and content as extras. The constructors only fill fields and then call init, which posts
 * nothing unless the update flag is set and the URL is non-empty. Every post uses the fixed id
 * 8888, so a newer update notice replaces an older one, and exceptions are printed rather than
 * thrown.
 */
package com.jalromex.web.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.jalromex.web.MyApplication;
import com.jalromex.web.activity.UpdateActivity;
import com.ishow.web.R;

import org.json.JSONObject;

public class UpdateNotification {

    private Context    context;

    private NotificationManager manager;
    private Notification notification;
    /**
     * Default title is the app name followed by the update title; together with the default
     * content it is the fallback for the JSON constructor.
     */
    private String title = MyApplication.getContext().getString(R.string.app_name) + MyApplication.getContext().getString(R.string.update_title);
    private String content = MyApplication.getContext().getString(R.string.update_content);
    private String apk_url = "";
    private boolean is_update = false;

    private String packagename = "";
    private final int NF_ID = 8888;

    public UpdateNotification(Context context, String title, String content, String url, boolean update) {
        this.context = context;
        // Null or empty title and content are replaced by the same resource defaults that the
        // field initializers use.
        if(title == null || "".equals(title))
            this.title = MyApplication.getContext().getString(R.string.app_name) + MyApplication.getContext().getString(R.string.update_title);
        else
            this.title = title;
        if(content == null || "".equals(content))
            this.content = MyApplication.getContext().getString(R.string.update_content);
        else
            this.content = content;
        this.apk_url = url;
        this.is_update = update;
        init();
    }

    public UpdateNotification(Context context, JSONObject json) {
        this.context = context;
        // optString uses the fallback only when a key is absent, so an empty title or memo in the
        // JSON stays empty.
        this.title = json.optString("title", title);
        this.content = json.optString("memo", content);
        this.apk_url = json.optString("updateurl", "");
        this.is_update = json.optBoolean("updateflag", false);
        init();
    }

    public void init() {
        try {

            packagename = MyApplication.getContext().getPackageName();

            if (is_update) {
                if(apk_url != null && !"".equals(apk_url)){
                    notification = new Notification(R.drawable.icon, title,
                            System.currentTimeMillis());
                    notification.icon = R.drawable.icon;
                    Intent intent = new Intent(context, UpdateActivity.class);
                    intent.putExtra("apkurl", apk_url);
                    intent.putExtra("packagename", packagename);
                    intent.putExtra("title", title);
                    intent.putExtra("content", content);
                    // Request code 0 with FLAG_UPDATE_CURRENT and no distinguishing data means a
                    // later update notice rewrites the extras of this same PendingIntent.
                    notification.contentIntent = PendingIntent.getActivity(context, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    notification.flags |= Notification.FLAG_AUTO_CANCEL;

                    notification.setLatestEventInfo(context, title,
                            Html.fromHtml(content).toString(),
                            notification.contentIntent);
                    manager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
                    manager.notify(NF_ID, notification);

                }
            } 

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
