package com.oa.prirolin.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the lock screen when the screen turns off, unless it is already showing.
 */
class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LockScreenService.screenLocked) {
            return;
        }
        // Named by class name: LockActivity is not compiled into this build yet.
        Intent lockIntent = new Intent();
        lockIntent.setClassName(context, "com.prirolin.activity.LockActivity");
        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(lockIntent);
    }
}
