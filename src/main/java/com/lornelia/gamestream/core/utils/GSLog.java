/*
 * Sends info and warning lines to the Android log under the single tag GameStream, so one filter
 * shows them all.
 */
package com.lornelia.gamestream.core.utils;

import android.util.Log;

/** Log lines of the game-stream core, under one tag. */
public class GSLog {
    private static final String TAG = "GameStream";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warning(String msg) {
        Log.w(TAG, msg);
    }
}
