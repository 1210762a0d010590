// Stand-in for the closed Baidu location SDK: there is no location service here, so no fix is found.
package com.baidu.location;

/**
 * Receives the results of a LocationClient.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
