// Stand-in for the closed GeTui (个推) push SDK: there is no GeTui server here, so nothing is delivered by itself.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs GeTui's push core inside the app's own push service (the service named to PushManager.initialize hands its
 * lifecycle here). There is no GeTui server to connect to: the service just stays started.
 */
public class GTServiceManager {
    private static final GTServiceManager INSTANCE = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Service service) {
    }

    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
