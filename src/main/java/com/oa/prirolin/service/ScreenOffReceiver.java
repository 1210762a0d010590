/*
 * On each screen-off broadcast, shows the lock screen through HomeLauncherDetector with the
 * receiving context, unless LockScreenService.screenLocked says one is already up.
 */
package com.oa.prirolin.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oa.prirolin.util.HomeLauncherDetector;

/**
 * Starts the lock screen when the screen turns off, unless it is already showing.
 */
class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LockScreenService.screenLocked) {
            return;
        }
        new HomeLauncherDetector(context).showLockScreen();
    }
}
