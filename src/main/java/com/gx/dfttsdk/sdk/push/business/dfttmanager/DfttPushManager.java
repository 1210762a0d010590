/*
 * Lazily created singleton that wraps the com.igexin PushManager for the SDK's application
 * context. initPushService initializes the library with DfttPushService, registers
 * DfttReceiveIntentService for callbacks and replays the saved on/off status and platform to the
 * server through PushUtils. Turning push on or off toggles the library and reports status 1 or 0;
 * stopping halts the service and unbinds the alias. It also holds the flag
 * DfttReceiveIntentService reads to decide whether to show notifications. Each operation does
 * nothing when the SDK context is null and returns this for chaining.
 */
package com.gx.dfttsdk.sdk.push.business.dfttmanager;

import android.app.Application;

import com.gx.dfttsdk.push.core_framework.log.LogUtils;
import com.gx.dfttsdk.sdk.push.business.DfttPushService;
import com.gx.dfttsdk.sdk.push.business.DfttReceiveIntentService;
import com.gx.dfttsdk.sdk.push.common.settings.SdkSettingsReader;
import com.gx.dfttsdk.sdk.push.global.DFTTSdkPush;
import com.igexin.sdk.PushManager;

public class DfttPushManager {

    private static DfttPushManager instance = null;
    public static String DFTT_PUSH_PLATFORM_GETUI = "getui";
    public static String DFTT_PUSH_PLATFORM_XIAOMI = "xiaomi";
    public static String DFTT_PUSH_PLATFORM_JPUSH = "jpush";
    /**
     * Both values are read once, when the singleton is built. If DFTTSdkPush has no context yet,
     * mContext stays null and every method does nothing for the singleton's lifetime. Later
     * changes to the stored device id are not seen.
     */
    private final Application mContext = DFTTSdkPush.getInstance().getContext();
    private String deviceId = SdkSettingsReader.get(mContext, "com_gx_dfttsdk_components_config_device_id");

    /**
     * Checks the instance twice, the second time under the class lock, so concurrent first calls
     * build only one manager.
     */
    public static DfttPushManager getInstance() {
        if (instance == null) {
            synchronized (DfttPushManager.class) {
                if (instance == null)
                    instance = new DfttPushManager();
            }
        }
        return instance;
    }


    /**
     * When set to false, DfttReceiveIntentService sends incoming messages to
     * NotificationEventReporter instead of showing them.
     */
    private boolean isDFTTSdkShowNotification = true;//控制推送
    /**
     * Set once initialization runs with a non-null context; stopPushService does not reset it, so
     * a later initPushService call does nothing.
     */
    private boolean isinitPushServiced = false;


    //注册推送service
    private DfttPushManager registerPushService() {
        if (mContext != null) {
            PushManager.getInstance().registerPushIntentService(mContext.getApplicationContext(), DfttReceiveIntentService.class);
        }
        return this;
    }

    //开启推送
    public DfttPushManager turnOnPushService() {
        if (mContext != null) {
            PushManager.getInstance().turnOnPush(mContext);
            // Rebinds the device-id alias, which stopPushService unbinds.
            bindAlias();
            PushUtils.setPushStatus(mContext, 1);
        }
        return this;
    }

    //关闭推送
    public DfttPushManager turnOffPushService() {
        if (mContext != null) {
            PushManager.getInstance().turnOffPush(mContext);
            PushUtils.setPushStatus(mContext, 0);
        }
        return this;
    }

    //关闭Service
    public DfttPushManager stopPushService() {
        if (mContext != null) {
            PushManager.getInstance().stopService(mContext);
            //清理别名
            unBindAlias();
        }
        return this;
    }

    public DfttPushManager initPushService() {
        if (!isinitPushServiced && mContext != null) {
            PushManager.getInstance().initialize(mContext.getApplicationContext(), DfttPushService.class);
            //随sdk初始化注册消息接收服务
            registerPushService();
            // Runs after registration so the stored status and platform are re-sent on every first
            // initialization.
            PushUtils.reCallPushStatus(mContext);
            isinitPushServiced = true;
        }
        return this;
    }

    public boolean isDFTTSdkShowNotification() {
        return isDFTTSdkShowNotification;
    }

    public DfttPushManager setDFTTSdkShowNotification(boolean DFTTSdkShowNotification) {
        isDFTTSdkShowNotification = DFTTSdkShowNotification;
        return this;
    }

    //设置和取消设置别名
    public DfttPushManager bindAlias() {
        if (mContext != null) {
            //alias 使用设备唯一标识
            boolean isSuccess = PushManager.getInstance().bindAlias(mContext, deviceId);
            LogUtils.info("bindAlias" + "--" + "isSuccess>>" + isSuccess);
        }
        return this;
    }

    public DfttPushManager unBindAlias() {
        if (mContext != null) {
            boolean isSuccess = PushManager.getInstance().unBindAlias(mContext, deviceId, true);
            LogUtils.info("unBindAlias" + "--" + "isSuccess>>" + isSuccess);
        }
        return this;
    }

    //设置PUSH平台
    public DfttPushManager setPushPlatform(String platform) {
        if (mContext != null) {
            PushUtils.setPushPlatform(mContext, platform);
        }
        return this;
    }

}
