// Stand-in for the closed Baidu location SDK: there is no location service here, so no fix is found.
package com.baidu.location;

/**
 * What a LocationClient is asked for: mode, coordinate system, how often, which extras.
 */
public class LocationClientOption {
    /**
     * How the position is found.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean openGps;
    private boolean locationNotify;
    private boolean ignoreKillProcess = true;
    private boolean ignoreCacheException = true;
    private boolean needAddress;
    private boolean needAltitude;
    private boolean needLocationDescribe;
    private boolean needLocationPoiList;
    private boolean needDeviceDirect;
    private boolean autoNotify;
    private int autoNotifyMaxInterval;
    private int autoNotifyMinDistance;
    private int autoNotifySensitivity;

    /**
     * Only the coordinate type reaches results here, and every other option is stored without
     * effect, whereas Baidu's client uses them to steer how and how often it locates.
     */
    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    String getCoorType() {
        return coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedAltitude(boolean needAltitude) {
        this.needAltitude = needAltitude;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setOpenAutoNotifyMode() {
        autoNotify = true;
    }

    public void setOpenAutoNotifyMode(int maxInterval, int minDistance, int sensitivity) {
        autoNotify = true;
        autoNotifyMaxInterval = maxInterval;
        autoNotifyMinDistance = minDistance;
        autoNotifySensitivity = sensitivity;
    }
}
