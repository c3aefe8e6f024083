/*
 * Builds and immediately posts a status-bar notification whose tap opens an app activity; each
 * constructor only fills fields and then calls init, which does all the work. The type value picks
 * the layout and the target: 0 opens MyActivity with the landing page as a url extra, and 1 opens
 * CallActivity with the landing page and ad identifiers and shows a randomly picked ad icon. A
 * supplied bitmap replaces the normal content with an image-only view in both cases. Posting under
 * notifyId replaces any earlier notification with the same id, and exceptions are printed rather
 * than thrown.
 */
package com.jalromex.web.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.widget.RemoteViews;

import com.jalromex.web.MyApplication;
import com.jalromex.web.activity.CallActivity;
import com.jalromex.web.activity.MyActivity;
import com.ishow.web.R;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class MsgNotification {
    private Context     context;

    private NotificationManager manager;
    private Notification notification;
    private String title = "";
    private String content = "";
    private String adId = "";
    private int type = 0;
    private String id = "";
    /**
     * Shared by all instances: init appends the four ad drawables on every call, and type 1 picks
     * its icon from the first four entries.
     */
    private static ArrayList<Integer> iconList = new ArrayList<Integer>();

    private Random random = new Random(4);

    private int action_type = 0;

    private String packagename = "";
    private String landPage = "";
    private String materId = "";
    private String weight = "";
    private Bitmap bitmap = null;
    /**
     * Id passed to NotificationManager.notify; every constructor overwrites this default.
     */
    private int notifyId = 7777;
    public MsgNotification(Context context, String title, String content, int type, int action_type,
            String id, int notifyid, String landPage, Bitmap bitmap, String adId, String materId, String weight) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.type = type;
        this.id = id;
        this.notifyId = notifyid;
        this.landPage = landPage;
        this.action_type = action_type;
        this.bitmap = bitmap;
        this.adId = adId;
        this.materId = materId;
        this.weight = weight;
        init();
    }
    public MsgNotification(Context context, String title, String content, int type, int action_type,
            String id, int notifyid, String landPage, String adId, String materId, String weight) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.type = type;
        this.id = id;
        this.notifyId = notifyid;
        this.landPage = landPage;
        this.action_type = action_type;
        this.adId = adId;
        this.materId = materId;
        this.weight = weight;
        init();
    }

    /**
     * Fills only title, content, type and id from the JSON. landPage stays empty, bitmap stays
     * null and action_type stays 0, so for infotype 0 a tap opens MyActivity with an empty url,
     * and the flags only gain auto-cancel. Missing title or content keys fall back to the empty
     * field defaults.
     */
    public MsgNotification(Context context, JSONObject json, int notifyid) {
        this.context = context;
        this.title = json.optString("title", title);
        this.content = json.optString("content", content);
        this.type = json.optInt("infotype", 0);
        this.id = json.optString("infoid", "");
        this.notifyId = notifyid;
        init();
    }

    public void init() {
        try {
            iconList.add(R.drawable.ad1);
            iconList.add(R.drawable.ad2);
            iconList.add(R.drawable.ad3);
            iconList.add(R.drawable.ad4);
            packagename = MyApplication.getContext().getPackageName();

            if (type == 0) {
                notification = new Notification(R.drawable.icon, title,
                        System.currentTimeMillis());
                notification.icon = R.drawable.icon;
                Intent intent = new Intent(context, MyActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("url", landPage);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The timestamp URI makes each intent differ under Intent.filterEquals, so with
                // request code 0 and FLAG_UPDATE_CURRENT a new notification gets its own
                // PendingIntent instead of rewriting the extras of one still showing.
                intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                notification.contentIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // With a bitmap, the custom view shows only the image; otherwise the standard
                // layout shows the title and the content with its HTML markup stripped.
                if (bitmap != null) {
                    RemoteViews remoteView = new RemoteViews(packagename,
                            R.layout.view);
                    remoteView
                            .setImageViewBitmap(R.id.image, bitmap);
                    notification.contentView = remoteView;
                }else{
                    notification.setLatestEventInfo(context, title,
                            Html.fromHtml(content).toString(),
                            notification.contentIntent);
                }
                // action_type 1 assigns the flags outright, dropping any already set, and adds the
                // vibrate default. Other values keep the existing flags and add auto-cancel.
                if (action_type == 1) {
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                } else {
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                }
            } else if (type == 1) {

                // Math.round(Math.random() * 3) yields 0 to 3: for example 0.4 gives 1.2, which
                // rounds to 1 and picks ad2. Index 0 covers only products below 0.5 and index 3
                // only those from 2.5, so ad1 and ad4 come up half as often as ad2 and ad3.
                int iconId = iconList.get((int) Math.round(Math.random() * 3));
                notification = new Notification(iconId, title,
                        System.currentTimeMillis());
                Intent intent = new Intent(context, CallActivity.class);
                intent.putExtra("landPage", landPage);
                intent.putExtra("adId", adId);
                intent.putExtra("weight", weight);
                intent.putExtra("materId", materId);
                if (bitmap != null) {
                    RemoteViews remoteView = new RemoteViews(packagename,
                            R.layout.view);
                    remoteView
                            .setImageViewBitmap(R.id.image, bitmap);
                    notification.contentView = remoteView;
                }else{                    
                    // Without a bitmap, view2 shows the chosen ad icon beside the title and the
                    // HTML-stripped content.
                    RemoteViews remoteView = new RemoteViews(packagename,
                            R.layout.view2);
                    remoteView.setImageViewResource(R.id.imageView, iconId);
                    remoteView.setTextViewText(R.id.title, title);
                    remoteView.setTextViewText(R.id.content,
                            Html.fromHtml(content).toString());
                    notification.contentView = remoteView;
                }
                if (action_type == 1) {
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                } else {
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                }
                // Uses the same per-timestamp URI as type 0, so each ad notification keeps its own
                // landing page and ad extras.
                intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                notification.contentIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

            }
            manager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
            manager.notify(notifyId, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
