/*
 * Reads device identifiers and the host app's version name, and replaces every missing value with
 * a fixed text instead of null.
 */
package com.gx.dfttsdk.news.core_framework.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * The device's ids as the news SDK reports them.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The device id: ANDROID_ID ("null" when the system gives none).
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The fallback is the four-letter text "null", not a null reference, so callers always get
        // a string.
        return id == null ? "null" : id;
    }

    /**
     * The wifi MAC address, "null" when it can't be read.
     */
    public static String getMacAddress(Context context) {
        try {
            // The application context supplies the wifi service; a null manager, null connection
            // info or null address each lead to "null".
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "null" : mac;
        } catch (RuntimeException e) {
            return "null";
        }
    }

    /**
     * The host app's version name, "" when unknown.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
