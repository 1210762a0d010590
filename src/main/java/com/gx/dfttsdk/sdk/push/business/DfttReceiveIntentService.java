/*
 * Receives the com.igexin push library's callbacks and turns them into SDK behaviour. A
 * pass-through message either goes straight to NotificationEventReporter when DfttPushManager has
 * notifications switched off, or is acknowledged to the push server, decoded from its payload
 * bytes and handed to NotificationDispatcher to parse and dispatch. When a client id arrives, the
 * service tags the device with the configured default tag, binds the stored device id as alias and
 * reports the push platform through PushUtils once per service instance. Command results are
 * routed by action code to per-type handlers.
 */
package com.gx.dfttsdk.sdk.push.business;

import android.content.Context;

import com.gx.dfttsdk.push.core_framework.log.LogUtils;
import com.gx.dfttsdk.push.core_framework.utils.EmptyUtils;
import com.gx.dfttsdk.push.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.push.business.dfttmanager.DfttPushManager;
import com.gx.dfttsdk.sdk.push.business.dfttmanager.PushUtils;
import com.gx.dfttsdk.sdk.push.business.report.NotificationEventReporter;
import com.gx.dfttsdk.sdk.push.common.settings.SdkSettingsReader;
import com.gx.dfttsdk.sdk.push.global.DFTTSdkPushConfig;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

/**
 * 重载 GTIntentService 的部分方法，以接收推送系统发过来的各种消息
 */
public class DfttReceiveIntentService extends GTIntentService {

    public static final String TAG = DfttReceiveIntentService.class.getSimpleName();
    /**
     * Limits the platform report in onReceiveClientId to one run per instance of this service; as
     * an instance field it starts false again in each new instance.
     */
    private boolean platformSet = false;


    /**
     * 下发透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // With notifications off, the raw message only goes to the reporter: no feedback receipt
        // is sent and the payload is never decoded.
        if (!DfttPushManager.getInstance().isDFTTSdkShowNotification()) {
            NotificationEventReporter.getInstance().report(msg);
            return;
        }
        // 反馈回执，action id 为 90001
        boolean isSuccess = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        LogUtils.debug("call sendFeedbackMessage = " + (isSuccess ? "success" : "failed"));

        LogUtils.debug("onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);
        // payload可能是空
        if (payload == null) {
            LogUtils.debug("receiver payload = null");
        } else {
            // Decodes with the platform default charset.
            String data = new String(payload);
            LogUtils.debug("receiver payload = " + data);
            //通知
            showNotification(context, data);
        }
    }

    /**
     * Parses the text and dispatches only when the parse gives a non-empty message with a
     * non-empty msgType, so untyped or unparseable data is dropped without a log. The service
     * itself, not the context argument, is passed to dispatch.
     */
    private void showNotification(Context context, String data) {
        if (context != null) {
            NotificationDispatcher dispatcher = NotificationDispatcher.getInstance();
            NotificationMsg notificationMsg = dispatcher.parse(data);
            if (!EmptyUtils.isEmpty(notificationMsg) && !EmptyUtils.isEmpty(notificationMsg.getMsgType())) {
                dispatcher.dispatch(this, notificationMsg);
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.debug("clientid>> " + clientid);
        // An exception in any step below stops the remaining steps and is not passed back to the
        // push library.
        try {

            // A one-element tag array from the configured default tag. The current millisecond
            // count, as a string, is passed to setTag as the call's serial, so each call carries a
            // distinct value.
            String[] tags = new String[]{DFTTSdkPushConfig.getInstance().getDefaultSdkTag()};
            Tag[] an_tags = new Tag[tags.length];
            for (int j = 0; j < tags.length; j++) {
                Tag t = new Tag();
                t.setName(tags[j]);
                an_tags[j] = t;
            }

            PushManager.getInstance().setTag(context, an_tags, System.currentTimeMillis() + "");

            // Binds the alias only when a non-empty device id is stored.
            String ime = SdkSettingsReader.get(context, "com_gx_dfttsdk_components_config_device_id");
            if (ime != null && !ime.equals("")) {
                PushManager.getInstance().bindAlias(context, ime);
                LogUtils.debug("ime>> " + ime);
            }
            // Requires a non-empty client id. The flag is set before the report, so the report is
            // not retried in this instance even if setPushPlatform throws.
            if (!StringUtils.isEmpty(clientid) && !platformSet) {
                platformSet = true;
                String platform = SdkSettingsReader.get(context, "com_gx_dfttsdk_sdk_push_SDK_PUSH_PLATFORM");
                PushUtils.setPushPlatform(context, clientid, platform);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // Code 10009 is cast to SetTagCmdMessage and 10006 to FeedbackCmdMessage; any other code
        // is only logged. Each cast depends on the library sending that message type with that
        // code.
        int action = cmdMessage.getAction();
        LogUtils.debug("action>> " + action);
        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            logFeedback((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    private void logFeedback(FeedbackCmdMessage cmdMessage) {
        String appid = cmdMessage.getAppid();
        String taskid = cmdMessage.getTaskId();
        String actionid = cmdMessage.getActionId();
        String result = cmdMessage.getResult();
        long timestamp = cmdMessage.getTimeStamp();
        String cid = cmdMessage.getClientId();
    }

    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = String.valueOf(setTagCmdMsg.getCode());
        switch (Integer.valueOf(code)) {
            default:
                break;
        }
    }
}
