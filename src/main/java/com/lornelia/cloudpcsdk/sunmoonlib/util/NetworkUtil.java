/*
 * Reads the active network from the ConnectivityManager and answers two questions about it. No
 * manager, or no active network, gives false for both.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state.
 */
public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when the service is missing or no network is active.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** A network is there and can be used. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /** A network is connected. */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }
}
