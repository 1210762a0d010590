/*
 * Single shared record of the last server sync and the device values. syncServer and setDevice
 * each replace their whole group of fields at once.
 */
package com.gx.dfttsdk.news.core_framework.common.net;

import android.os.SystemClock;

/**
 * What every request of the news SDK is signed and tagged with: the server time from the start
 * answer (with the moment it came, on the elapsed-realtime clock, so device clock changes don't
 * move it), the sign parts and how many leading digits of the time the signature takes, and the
 * device and app values the core read at start.
 */
public final class UserSession {

    private static UserSession instance;

    /**
     * Before syncServer the numbers are 0 and the strings are null.
     */
    private long serverTime;
    /**
     * elapsedRealtime counts milliseconds since boot, including deep sleep, and is not changed by
     * setting the wall clock.
     */
    private long syncElapsedTime;
    private String signPrefix;
    private String signKey;
    private String signSuffix;
    /**
     * This is 0 until the first sync.
     */
    private int signTimeLength;
    private String shareBaseUrl;

    private String imei;
    private String deviceId;
    private String version;
    private String appTypeId;
    private String appVersion;

    private UserSession() {
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * Keeps the server's time (seconds) and signing parts from the start answer.
     */
    public void syncServer(long serverTime, String signPrefix, String signKey, String signSuffix, int signTimeLength,
                           String shareBaseUrl) {
        this.serverTime = serverTime;
        // Taken in the same call as serverTime, so the pair marks one moment. For example, take a
        // serverTime of 1,000,000 synced at elapsed 5,000 ms. At elapsed 65,000 ms, 60 seconds
        // have passed since that server time.
        this.syncElapsedTime = SystemClock.elapsedRealtime();
        this.signPrefix = signPrefix;
        this.signKey = signKey;
        this.signSuffix = signSuffix;
        this.signTimeLength = signTimeLength;
        this.shareBaseUrl = shareBaseUrl;
    }

    /**
     * Each call overwrites all five values, so any value not passed in becomes null.
     */
    public void setDevice(String imei, String deviceId, String version, String appTypeId, String appVersion) {
        this.imei = imei;
        this.deviceId = deviceId;
        this.version = version;
        this.appTypeId = appTypeId;
        this.appVersion = appVersion;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getSyncElapsedTime() {
        return syncElapsedTime;
    }

    public String getSignPrefix() {
        return signPrefix;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getSignSuffix() {
        return signSuffix;
    }

    public int getSignTimeLength() {
        return signTimeLength;
    }

    public String getShareBaseUrl() {
        return shareBaseUrl;
    }

    public String getImei() {
        return imei;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getVersion() {
        return version;
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
