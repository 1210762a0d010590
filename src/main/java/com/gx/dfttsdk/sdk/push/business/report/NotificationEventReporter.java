/*
 * report decodes a GeTui pass-through message's payload bytes as text, parses it with
 * NotificationDispatcher.parse and posts the result on the default EventBus, where the host's
 * subscribers to NotificationMsg receive it.
 */
package com.gx.dfttsdk.sdk.push.business.report;

import com.gx.dfttsdk.sdk.push.business.NotificationDispatcher;
import com.gx.dfttsdk.sdk.push.business.NotificationMsg;
import com.igexin.sdk.message.GTTransmitMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * With the SDK's own notifications off (DfttPushManager.setDFTTSdkShowNotification(false)), a delivered message goes
 * to the host instead: its NotificationMsg is posted on the app's EventBus.
 */
public class NotificationEventReporter {
    private static NotificationEventReporter instance;

    public static synchronized NotificationEventReporter getInstance() {
        if (instance == null) {
            instance = new NotificationEventReporter();
        }
        return instance;
    }

    public void report(GTTransmitMessage msg) {
        // A message without a payload posts nothing, as does one whose payload parse rejects.
        if (msg.getPayload() == null) {
            return;
        }
        // new String uses the platform's default charset, which is UTF-8 on Android.
        NotificationMsg notificationMsg = NotificationDispatcher.getInstance().parse(new String(msg.getPayload()));
        if (notificationMsg != null) {
            EventBus.getDefault().post(notificationMsg);
        }
    }
}
