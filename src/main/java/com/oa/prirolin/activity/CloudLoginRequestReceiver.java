/*
 * Runs the game centre's cloud PC sign-in again whenever the cloud PC SDK broadcasts that it needs
 * a login.
 */
package com.oa.prirolin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The cloud PC SDK asking its host to sign the user in (CloudpcSdkProvider.Action_Login): the SDK
 * is not signed in then, so the game centre signs the browser's account in to it again.
 */
class CloudLoginRequestReceiver extends BroadcastReceiver {
    private final GameListActivity activity;

    CloudLoginRequestReceiver(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The activity itself serves as the context of the sign-in.
        activity.initCloudPc(activity);
    }
}
