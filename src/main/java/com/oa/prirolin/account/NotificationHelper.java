/*
 * Posts two notifications on one low-importance channel, each under a fixed id so a new post
 * replaces the old one rather than stacking. The search bar is an ongoing custom view whose three
 * buttons open MainActivity with different SearchProvider extras. The quick-open notice opens
 * MainActivity on the copied URL and dismisses itself when tapped. Both go through getManager,
 * which creates the channel on first use on Android 8 and later.
 */
package com.oa.prirolin.account;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;

/**
 * The app's notifications: the resident quick-search bar, and the offer to open a link that was
 * copied to the clipboard.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "browser";
    private static final int SEARCH_BAR_ID = 1;
    private static final int QUICK_OPEN_ID = 2;

    /**
     * Shows the quick-search bar (search, voice search, scan) while the "notification_toggle"
     * setting is on, as it is until the user turns it off; otherwise removes it.
     */
    public static void showNotificationBar(Context context) {
        NotificationManager manager = getManager(context);
        // The setting defaults to true, so a device that never stored it shows the bar; turning it
        // off removes a bar already shown.
        if (!SettingParser.toBoolean(Setting.getBooleanParam(context, "notification_toggle", true))) {
            manager.cancel(SEARCH_BAR_ID);
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.search);
        // Each button gets its own request code (1, 2, 3): the intents differ only in their extra,
        // which PendingIntent matching ignores, so with one shared code they would collapse into
        // one PendingIntent and FLAG_UPDATE_CURRENT would leave every button carrying "iv_qr".
        views.setOnClickPendingIntent(R.id.rl_research, getSearchIntent(context, "rl_research", 1));
        views.setOnClickPendingIntent(R.id.iv_voice, getSearchIntent(context, "iv_voice", 2));
        views.setOnClickPendingIntent(R.id.iv_qr, getSearchIntent(context, "iv_qr", 3));
        // Ongoing, so the user cannot swipe the bar away; only the setting removes it.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_east)
                .setCustomContentView(views)
                .setOngoing(true)
                .build();
        manager.notify(SEARCH_BAR_ID, notification);
    }

    /**
     * Offers to open url, just copied to the clipboard, in the browser.
     */
    public static void showQuickOpenNotification(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 4 keeps this apart from the search buttons; a second copied link updates
        // the same PendingIntent and replaces notification 2, so only the newest link is offered.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 4, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_east)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(url)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        getManager(context).notify(QUICK_OPEN_ID, notification);
    }

    /**
     * Opens MainActivity with the "SearchProvider" extra that it reads to start a search, a voice
     * search or the scanner.
     */
    private static PendingIntent getSearchIntent(Context context, String provider, int requestCode) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SearchProvider", provider);
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static NotificationManager getManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8 (API 26), hence the version check; on earlier
        // versions the builder's channel id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }
}
