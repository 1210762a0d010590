/*
 * Answers whether the device has a connected network and of which kind; both public methods go
 * through activeNetwork, which gives back the active NetworkInfo only while it reports itself
 * connected.
 */
package com.gx.dfttsdk.sdk.push.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isConnected(Context context) {
        return activeNetwork(context) != null;
    }

    /** "wifi", "mobile" or "none", sent with each request as its network parameter. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return "none";
        }
        // Every connected type other than TYPE_WIFI, ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }
}
