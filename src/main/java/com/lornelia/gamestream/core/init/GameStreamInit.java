/*
 * Passes the application context rather than the caller's to AppInfo, so AppInfo gets the app-wide
 * context even when an activity calls init.
 */
package com.lornelia.gamestream.core.init;

import android.content.Context;

import com.lornelia.base.components.AppInfo;

/** Start-up of the game-stream core: records the application context and version for its classes. */
public class GameStreamInit {

    public static void init(Context context) {
        AppInfo.obtainAppInfo(context.getApplicationContext());
    }
}
