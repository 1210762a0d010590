/*
 * Listens for connectivity-change broadcasts through one shared receiver object and starts an
 * IdcTestManager test when the active network is available. register and unregister always attach
 * or detach that same instance, so an unregister on the same context removes an earlier
 * registration.
 */
package com.lornelia.cloudpcsdk.cloudpc.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lornelia.cloudpcsdk.cloudpc.utils.IdcTestManager;

public class NetChangedReceiver extends BroadcastReceiver {
    private ConnectivityManager connectivityManager;

    public static NetChangedReceiver instance;
    private NetChangedReceiver() {
    }
    public static NetChangedReceiver getInstance() {
        if (instance == null) {
            instance = new NetChangedReceiver();
        }
        return instance;
    }
    public void register(Context context) {
        if (context != null) {
            context.registerReceiver(getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void unregister(Context context) {
        if (context != null) {
            try {
                // Unregistering a receiver that is not registered throws, so the error is dropped
                // to make repeated calls harmless.
                context.unregisterReceiver(getInstance());
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // The manager is fetched once, from the first broadcast's context, and reused for
            // later broadcasts.
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                // Runs on every qualifying broadcast, so several network changes in a row each
                // start a test.
                IdcTestManager.getInstance().startTest(context);
            }
        }
    }
}
