/*
 * Builds the appinfo JSON sent with the push SDK's requests and tells whether requests should go
 * out at all. Both read fresh values on every call: getAppInfo queries the saved device id and the
 * package manager, and isDisabled looks up the SDK's current context and network state.
 */
package com.gx.dfttsdk.push.core_framework.common.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;
import com.gx.dfttsdk.components.config.ComponentSPKey;
import com.gx.dfttsdk.sdk.push.common.settings.SdkSettingsReader;
import com.gx.dfttsdk.sdk.push.common.util.NetworkUtil;
import com.gx.dfttsdk.sdk.push.global.DFTTSdkPush;
import com.gx.dfttsdk.sdk.push.global.DFTTSdkPushConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The common parameters of the push SDK's requests: appinfo, the device and app as JSON.
 */
public class NetParamsProvider {
    private static NetParamsProvider instance;
    private final Gson gson = new Gson();

    public static synchronized NetParamsProvider getInstance() {
        if (instance == null) {
            instance = new NetParamsProvider();
        }
        return instance;
    }

    public String getAppInfo(Context context) {
        // A LinkedHashMap keeps the JSON keys in the order they are put here: deviceid, pkg,
        // appver, sdkver, os.
        Map<String, String> info = new LinkedHashMap<>();
        info.put("deviceid", SdkSettingsReader.get(context, ComponentSPKey.DEVICE_ID));
        info.put("pkg", context.getPackageName());
        try {
            info.put("appver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found gives an empty version instead of failing the whole
            // appinfo.
            info.put("appver", "");
        }
        info.put("sdkver", DFTTSdkPushConfig.SDK_VERSION_NAME);
        // For example, a device on Android 9 gives "Android 9".
        info.put("os", "Android " + Build.VERSION.RELEASE);
        return gson.toJson(info);
    }

    /** Requests are off while the device has no network (or the SDK has no context yet). */
    public boolean isDisabled() {
        Context context = DFTTSdkPush.getInstance().getContext();
        return context == null || !NetworkUtil.isConnected(context);
    }
}
