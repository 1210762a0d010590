/*
 * Formats the current time for messages, and starts activities from any kind of context.
 */
package com.lornelia.gamestream.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Small helpers of the game-stream core. */
public class CommonUtils {

    /** The current date and time, as put at the end of connection error messages. */
    public static String getDate() {
        // The fixed pattern and locale keep the text independent of the device locale; a new
        // formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Starts the screen, in a new task when the context is no activity. */
    public static void startActivity(Context context, Intent intent) {
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws
        // on Android; the flag is added to the caller's own intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
