/*
 * Ignores the intent's contents and has NetworkHelper re-read the network state from the given
 * context on every broadcast it gets.
 */
package com.oa.prirolin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oa.prirolin.mobiletool.NetworkHelper;

/**
 * Refreshes the network state that NetworkHelper keeps whenever a broadcast arrives.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkHelper.updateNetworkState(context);
    }
}
