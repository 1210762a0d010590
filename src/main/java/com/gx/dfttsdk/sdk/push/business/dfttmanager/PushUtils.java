/*
 * Static helpers that keep the push on/off state and the platform name in step between local
 * settings (SdkSettingsReader) and the server (PushApi). reCallPushStatus replays the stored
 * values. setPushPlatform saves the platform locally before sending it, while setPushStatus saves
 * the new state only after the server reports success. Any call with a null context does nothing.
 */
package com.gx.dfttsdk.sdk.push.business.dfttmanager;

import android.content.Context;
import android.support.annotation.Nullable;

import com.gx.dfttsdk.push.core_framework.common.net.callback.RequestDataListener;
import com.gx.dfttsdk.push.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.push.business.PushApi;
import com.gx.dfttsdk.sdk.push.common.settings.SdkSettingsReader;
import com.gx.dfttsdk.sdk.push.common.bean.Push;
import com.gx.dfttsdk.sdk.push.common.serverbean.DfttPushInfo;
import com.igexin.sdk.PushManager;

import okhttp3.Response;

public class PushUtils {

    /**
     * 重新调用设置
     *
     * @param context
     */
    public static void reCallPushStatus(Context context) {
        // A missing status counts as on. A stored "com_gx_dfttsdk_sdk_push_off" gives 0; any
        // unrecognised value keeps the starting 1.
        String status = SdkSettingsReader.get(context, "com_gx_dfttsdk_sdk_push_SDK_TURN_PUSH_STATUS");
        if (StringUtils.isEmpty(status)) {
            status = "com_gx_dfttsdk_sdk_push_on";
        }
        int statusInt = 1;
        switch (status) {
            case "com_gx_dfttsdk_sdk_push_on":
                statusInt = 1;
                break;
            case "com_gx_dfttsdk_sdk_push_off":
                statusInt = 0;
                break;

        }
        setPushStatus(context, statusInt);
        // A blank stored platform is replaced with getui in the three-argument setPushPlatform.
        String platform = SdkSettingsReader.get(context, "com_gx_dfttsdk_sdk_push_SDK_PUSH_PLATFORM");
        setPushPlatform(context, platform);
    }

    /**
     * 标识推送平台
     *
     * @param context
     * @param platform 推送平台
     */
    public static void setPushPlatform(Context context, String platform) {
        if (context != null) {
            String clientId = PushManager.getInstance().getClientid(context);
            setPushPlatform(context, clientId, platform);
        }
    }

    /**
     * 标识推送平台
     *
     * @param context
     * @param clientId 推送clientId
     * @param platform 推送平台
     */
    public static void setPushPlatform(Context context, String clientId, String platform) {
        if (context != null) {
            // Null, "" or "  " all become "getui". The value is stored before the request, so the
            // local setting changes even if the server call fails.
            if (StringUtils.isEmpty(StringUtils.trim(platform))) {
                platform = DfttPushManager.DFTT_PUSH_PLATFORM_GETUI;
            }
            SdkSettingsReader.put(context, "com_gx_dfttsdk_sdk_push_SDK_PUSH_PLATFORM", platform);
            PushApi.getInstance().setPlatform(context, platform, clientId,
                    new RequestDataListener<DfttPushInfo, Push>() {
                        @Override
                        public void onSuccess(Push result,
                                              DfttPushInfo dfttPushInfo,
                                              @Nullable Response rawResponse) {
                        }
                    });
        }

    }

    /**
     * 开启关闭个推通道
     *
     * @param context
     * @param pushStatus 个推通道状态
     */
    public static void setPushStatus(Context context, final int pushStatus) {
        // Passes a null listener, so only the local state update happens on success.
        setPushStatus(context, pushStatus, null);
    }

    /**
     * 开启关闭个推通道
     *
     * @param context
     * @param pushStatus 个推通道状态
     * @param listener   回调
     */
    public static void setPushStatus(Context context, final int pushStatus, final RequestDataListener<DfttPushInfo, Push> listener) {
        if (context != null) {
            // The local setting changes only in onSuccess, so after an error it keeps its old
            // value, and reCallPushStatus replays that old value. A pushStatus of 1 is stored as
            // on; every other value, such as 0 or 2, is stored as off. The caller's listener runs
            // after the store.
            PushApi.getInstance().setPushStatus(context, pushStatus, new RequestDataListener<DfttPushInfo, Push>() {
                @Override
                public void onSuccess(Push result, DfttPushInfo dfttPushInfo, @Nullable Response rawResponse) {
                    SdkSettingsReader.put(context, "com_gx_dfttsdk_sdk_push_SDK_TURN_PUSH_STATUS", pushStatus == 1 ? "com_gx_dfttsdk_sdk_push_on" : "com_gx_dfttsdk_sdk_push_off");
                    if (listener != null) {
                        listener.onSuccess(result, dfttPushInfo, rawResponse);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage, @Nullable Response rawResponse, @Nullable Exception exception) {
                    if (listener != null) {
                        listener.onError(errorCode, errorMessage, rawResponse, exception);
                    }
                }
            });
        }
    }

}
