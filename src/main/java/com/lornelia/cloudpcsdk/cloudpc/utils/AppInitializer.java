/*
 * Static wrapper over the SPController singleton. init binds the store to the application context
 * and must run before the other methods, which read, write and remove string values by key; a
 * missing key reads as "".
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.content.Context;

import com.lornelia.base.db.SPController;

/**
 * Start-up of the SDK's store (SPController), and plain string values kept in it.
 */
public class AppInitializer {

    public static void init(Context context) {
        // Passing the application context keeps the store from holding on to an Activity.
        SPController.getInstance().init(context.getApplicationContext());
    }

    public static String getString(String key) {
        return SPController.getInstance().getString(key, "");
    }

    public static void putString(String key, String value) {
        SPController.getInstance().setStringValue(key, value);
    }

    public static void remove(String key) {
        SPController.getInstance().removeValue(key);
    }
}
