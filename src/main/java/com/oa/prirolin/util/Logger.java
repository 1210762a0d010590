/*
 * Wraps android.util.Log behind the enabled flag, which is true here. Messages with a throwable
 * log at error level and others at info; logError logs only non-null throwables and uses the tag
 * as the message.
 */
package com.oa.prirolin.util;

import android.util.Log;

public class Logger {
    private static boolean enabled = true;

    public static void logMessage(String tag, String message) {
         logMessageWithThrowable(tag, message, null);
    }

    public static void logMessageWithThrowable(String tag, String message, Throwable err) {
        if (Logger.enabled) {
            if (err != null) {
                Log.e(tag, message, err);
            } else {
                Log.i(tag, message);
            }
        }
    }

    public static void logError(String tag, Throwable throwable) {
        if (Logger.enabled && throwable != null) {
            Log.e(tag, tag, throwable);
        }

    }

}
