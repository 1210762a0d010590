/*
 * Static logging helpers with one shared on/off switch.
 */
package com.gx.dfttsdk.news.core_framework.log;

import android.util.Log;

/**
 * The news SDK's log: every level writes the object's text to logcat under one tag, and only while
 * logging is on (the SDK's debug switch turns it on).
 */
public final class Logger {

    private static final String TAG = "DFTTSdkNews";

    /**
     * This starts true, so messages are written until setEnabled(false) is called.
     */
    private static boolean enabled = true;

    private Logger() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void verbose(Object msg) {
        if (enabled) {
            // String.valueOf makes a null message print as "null" instead of throwing.
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void debug(Object msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * d and log are aliases that log at debug level.
     */
    public static void d(Object msg) {
        debug(msg);
    }

    public static void log(Object msg) {
        debug(msg);
    }

    public static void info(Object msg) {
        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void error(Object msg) {
        if (enabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
