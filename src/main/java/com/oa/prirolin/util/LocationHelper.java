/*
 * Gets a one-shot device location through the Baidu location SDK and caches it. requestLocation
 * configures and starts a LocationClient, and LocationOneShotListener takes the first fix and
 * calls saveLocation. saveLocation writes the coordinates into AppInfo and persists the province,
 * city and district. A nonzero AppInfo.screenWidth means a fix was already saved, so later
 * requests return at once.
 */
package com.oa.prirolin.util;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.oa.prirolin.api.http.AppInfo;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.mobiletool.Setting;

public class LocationHelper {
    static void saveLocation(BDLocation bdLocation) {
        // Latitude goes into AppInfo.screenHeight and longitude into AppInfo.screenWidth;
        // requestLocation checks the latter.
        AppInfo.screenHeight = bdLocation.getLatitude();
        AppInfo.screenWidth = bdLocation.getLongitude();
        bdLocation.getRadius();
        String coorType = bdLocation.getCoorType();
        int errorCode = bdLocation.getLocType();
        Address address = bdLocation.getAddress();
        // Stored as province:city:district; for example, values P, C and D give P:C:D. A null
        // field becomes the text null.
        String cityPack = address.province + ":" + address.city + ":" +
                address.district;
        Setting.saveParam(UiThreadRunner.getContext(),
                "weather_data", cityPack);
    }

    /**
     * 获取地理位置
     */
    public static void requestLocation() {
        // Exactly 0.0 is taken to mean no location has been saved yet.
        if (AppInfo.screenWidth != 0.0) {
            return;
        }
        LocationClient client = new LocationClient(BaseApplication.getAppContext());
        LocationClientOption option = new LocationClientOption();
        client.registerLocationListener(new LocationOneShotListener(client));
        option.setLocationMode(LocationClientOption.LocationMode
                .Hight_Accuracy); // 高精度定位模式
        option.setCoorType("gcj02");
        // Asks for an update every 1000 ms, but the listener stops the client after the first
        // result.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true); // 需要地址信息
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(false); // 不需要设备方向结果
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.setIsNeedLocationDescribe(true); // 需要地址描述
        option.setIsNeedLocationPoiList(true); // 需要周边POI信息
        option.SetIgnoreCacheException(false);
        option.setOpenGps(true);
        option.setIsNeedAltitude(false);
        option.setOpenAutoNotifyMode();
        option.setOpenAutoNotifyMode(3000, 1, 1);
        client.setLocOption(option);
        client.start();
    }
}
