/*
 * Takes only the first location result. It saves it through LocationHelper.saveLocation, then
 * stops the client and unregisters itself so no further updates arrive.
 */
package com.oa.prirolin.util;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

final class LocationOneShotListener extends BDAbstractLocationListener {
    final LocationClient client;

    LocationOneShotListener(LocationClient client) {
        this.client = client;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        LocationHelper.saveLocation(bdLocation);
        client.stop();
        client.unRegisterLocationListener(this);
    }
}
