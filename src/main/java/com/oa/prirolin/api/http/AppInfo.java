package com.oa.prirolin.api.http;

import android.os.Build;

import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import app.device.DeviceUtils;
import com.oa.prirolin.util.InputValidator;
import com.oa.prirolin.util.IpAddressUtil;
import com.oa.prirolin.util.NetworkUtil;

public class AppInfo {
    public static String appName = "";
    public static String appChannel = "";
    public static String appKey = "";
    public static String imei;
    public static String imeiMd5;
    public static String appVersion = "";
    public static String networkType = "1";
    public static String osVersion = "1";
    public static double screenWidth;
    public static double screenHeight;
    public static int screenDpi;
    public static long startTime = System.currentTimeMillis();
    public static String token = Setting.getParam(BaseApplication.getAppContext(), "token", "");

    public static String deviceUuid = NetworkUtil.getDeviceUuid();
    /**
     * 设备品牌
     */
    public static String brand = InputValidator.toUtf8(Build.BRAND);
    /**
     * 设备型号
     */
    public static String model = InputValidator.toUtf8(Build.MODEL);
    public static String deviceId = IpAddressUtil.getLocalIp(BaseApplication.getAppContext());

    public static int maxConnections;

    static {
        if (NetworkHelper.wifiConnected) {
            maxConnections = 100;
        } else if (NetworkHelper.networkAvailable) {
            NetworkHelper.updateNetworkState(BaseApplication.getAppContext());
        }
    }

    public static String channelId = DeviceUtils.getUniqueId(BaseApplication.getAppContext());

    public static String userAgent = NetworkUtil.getUserAgent(BaseApplication.getAppContext());

    public static String appSignature;

    static {
        appSignature = NetworkUtil.getAppSignature(BaseApplication.getAppContext());
    }
}
