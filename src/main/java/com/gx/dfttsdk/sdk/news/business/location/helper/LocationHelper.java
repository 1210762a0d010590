/*
 * Wraps the Baidu LocationClient in a process-wide singleton. startLocation builds the client
 * once, with address lookup on, and then starts it; the listener stops the client after the first
 * result and stores its city. getCityName reports that city until a later fix replaces it. The
 * SDK's context must be available first, since the client is built from it.
 */
package com.gx.dfttsdk.sdk.news.business.location.helper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

/**
 * Locates the device for the news SDK (the location client; here its stand-in, which finds no fix)
 * and keeps the city of the last fix for the city-aware lists.
 */
public class LocationHelper {
    private static LocationHelper instance;

    private LocationClient client;
    private int scanSpan;
    private String cityName;

    private LocationHelper() {
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** The city of the last fix, or null while there was none. */
    public String getCityName() {
        return cityName;
    }

    /** Asks for one fix; a fix with an address keeps its city. */
    public void startLocation() {
        // The client and its listener are made on the first call only, so later calls restart the
        // same client instead of registering a second listener.
        if (client == null) {
            client = new LocationClient(DFTTSdkNews.getInstance().getContext());
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            client.setLocOption(option);
            client.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Stopping on each result makes every startLocation a one-shot request.
                    client.stop();
                    // A result without an address or city keeps the previous city, so a failed fix
                    // never clears a known one.
                    if (location != null && location.getAddress() != null && location.getAddress().city != null) {
                        cityName = location.getAddress().city;
                    }
                }
            });
        }
        client.start();
    }
}
