/*
 * parse maps a payload onto a NotificationMsg, copying the title, content, url and push fields and
 * adding a News with the same title and url; on bad JSON it returns null instead of throwing.
 * dispatch then posts that message in one notification channel, derives the notification id from
 * the message id, and attaches the tap action clickIntent builds. They are used in that order:
 * dispatch needs a message with a non-null id, which parse always sets.
 */
package com.gx.dfttsdk.sdk.push.business;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gx.dfttsdk.push.core_framework.utils.EmptyUtils;
import com.gx.dfttsdk.sdk.push.common.bean.News;
import com.gx.dfttsdk.sdk.push.common.serverbean.DfttNotification;
import com.gx.dfttsdk.sdk.push.common.settings.SdkSettingsReader;
import com.gx.dfttsdk.sdk.push.common.util.AppLauncher;
import com.gx.dfttsdk.sdk.push.global.DFTTSdkPushConfig;

/**
 * Turns a pass-through message's payload (a DfttNotification as JSON) into a NotificationMsg and shows it in the
 * notification bar. A tap wakes the host's launcher activity with the message (extra NOTIFICATION_MSG) when the
 * config says so, else opens the message's page.
 */
public class NotificationDispatcher {
    public static final String NOTIFICATION_MSG = "com_gx_dfttsdk_sdk_push_notification_msg";
    private static final String CHANNEL_ID = "dftt_push";

    private static NotificationDispatcher instance;
    private final Gson gson = new Gson();

    public static synchronized NotificationDispatcher getInstance() {
        if (instance == null) {
            instance = new NotificationDispatcher();
        }
        return instance;
    }

    /** The message in data, or null when data is no DfttNotification. */
    public NotificationMsg parse(String data) {
        DfttNotification notification;
        try {
            // Gson throws JsonParseException or a subclass on malformed text and returns null for
            // null or empty data; both end in null here, before data.hashCode below could run on
            // null.
            notification = gson.fromJson(data, DfttNotification.class);
        } catch (JsonParseException e) {
            return null;
        }
        if (notification == null) {
            return null;
        }
        NotificationMsg msg = new NotificationMsg();
        // The id is the payload's hash, so one payload always gets one id; dispatch hashes it
        // again, so delivering the same payload twice replaces the first notification instead of
        // adding a second.
        msg.setMsgId(String.valueOf(data.hashCode()));
        msg.setMsgType(notification.push_type);
        msg.setTitle(notification.title);
        msg.setContent(notification.content);
        // The title doubles as the ticker text.
        msg.setTicker(notification.title);
        msg.setUrl(notification.url);
        msg.setIsPush(notification.ispush);
        msg.setPushTs(notification.pushts);
        msg.setPushLabel(notification.pushlabel);
        msg.setOriginData(data);
        msg.setCreateTime(String.valueOf(System.currentTimeMillis()));
        News news = new News();
        news.setTitle(notification.title);
        news.setUrl(notification.url);
        msg.setPushNews(news);
        return msg;
    }

    public void dispatch(Context context, NotificationMsg msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification without a channel is not shown; creating the channel
            // again with the same id adds no second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        DFTTSdkPushConfig config = DFTTSdkPushConfig.getInstance();
        // Also the PendingIntent's request code, so each message keeps its own tap intent; with
        // FLAG_UPDATE_CURRENT one shared code would let a newer message overwrite the extras of an
        // older one.
        int id = msg.getMsgId().hashCode();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(config.getSmallLauncherIcon())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), config.getLargeLauncherIcon()))
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getContent())
                .setTicker(msg.getTicker())
                .setAutoCancel(true);
        Intent click = clickIntent(context, msg);
        // With no intent, when the app has no launcher activity, the notification is shown without
        // a tap action.
        if (click != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, click,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.build());
    }

    private Intent clickIntent(Context context, NotificationMsg msg) {
        boolean wakeup = "com_gx_dfttsdk_sdk_push_SDK_VALUE_AUTO_WAKEUP_LUNCHER_ACTIVITY_YES".equals(
                SdkSettingsReader.get(context, "com_gx_dfttsdk_sdk_push_sdk_auto_wakeup_luncher_activity"));
        // The launcher path is taken when the setting holds the YES value or when the message has
        // no url for a view intent; an unset setting does not match and so means no.
        if (wakeup || EmptyUtils.isEmpty(msg.getUrl())) {
            Intent launch = AppLauncher.launchIntent(context);
            if (launch != null) {
                launch.putExtra(NOTIFICATION_MSG, msg);
            }
            return launch;
        }
        // Otherwise the url opens in whatever activity handles it; NEW_TASK starts it in a task of
        // its own.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
