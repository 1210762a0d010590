/*
 * Keeps a screen-off receiver registered for as long as the service lives. onCreate registers it
 * and onDestroy unregisters that same instance. The static screenLocked flag is shared with
 * LockActivity and ScreenOffReceiver so that only one lock screen is started at a time.
 */
package com.oa.prirolin.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Background service that brings the lock screen up each time the screen turns off.
 */
public class LockScreenService extends Service {
    /**
     * True while the lock screen is showing; LockActivity sets it in onCreate and clears it in
     * finish.
     */
    public static boolean screenLocked = false;

    private ScreenOffReceiver screenOffReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        screenOffReceiver = new ScreenOffReceiver();
        // ACTION_SCREEN_OFF reaches only receivers registered at runtime, so the lock screen can
        // appear only while this service is alive.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarted by the system after it is killed, so the receiver stays registered.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregisters the instance created in onCreate, so onDestroy must follow an onCreate.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
