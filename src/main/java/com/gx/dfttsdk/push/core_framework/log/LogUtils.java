/*
 * Writes debug and info lines under one tag and checks CoreFrameworkSettings.isSilent on every
 * call, so changing the flag takes effect at once.
 */
package com.gx.dfttsdk.push.core_framework.log;

import android.util.Log;

import com.gx.dfttsdk.push.core_framework.CoreFrameworkSettings;

/**
 * The push side's log: one tag, silent while CoreFrameworkSettings.isSilent is set.
 */
public class LogUtils {
    private static final String TAG = "DFTTSdkPush";

    public static void d(Object msg) {
        if (!CoreFrameworkSettings.isSilent) {
            // String.valueOf turns a null message into "null" instead of throwing.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void debug(Object msg) {
        d(msg);
    }

    public static void info(Object msg) {
        if (!CoreFrameworkSettings.isSilent) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
