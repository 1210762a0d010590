/*
 * Forwards every lifecycle call of this Android service to GeTui's GTServiceManager, running the
 * base Service method first where the base class has one.
 */
package com.gx.dfttsdk.sdk.push.business;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.GTServiceManager;

/**
 * The push service that DfttPushManager.initPushService names to GeTui (PushManager.initialize): it runs in the
 * host app and hands its lifecycle to GeTui's push core, which keeps the connection to GeTui's server.
 */
public class DfttPushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        GTServiceManager.getInstance().onCreate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The start mode returned is GeTui's, so GeTui decides whether Android restarts the
        // service after it is killed.
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is answered with whatever binder GeTui's manager gives.
        return GTServiceManager.getInstance().onBind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GTServiceManager.getInstance().onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GTServiceManager.getInstance().onLowMemory();
    }
}
