/*
 * A static switch over android.util.Log: the debug and error lines print only while the flag is
 * on.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import android.util.Log;

/** Debug log of the cloud PC SDK; prints only while enabled (CloudpcSdkProvider.init turns it off). */
public class Logger {
    /**
     * On until setEnabled(false) is called, so anything logged before that prints.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /** Whether logging is on (a debug build of the SDK). */
    public static boolean isDebug() {
        return enabled;
    }

    public static void log(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    /**
     * Gives the same output as log.
     */
    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }
}
