/*
 * Reads and writes int values in the private preference file named by prefName, looking the file
 * up again on every call.
 */
package com.songheng.framework.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the app's own preference stores: one SharedPreferences file, named by the subclass in
 * prefName.
 */
public class BasePreference {
    protected Context context;
    protected String prefName;

    public BasePreference(Context context) {
        this.context = context;
    }

    /**
     * prefName must be set by the subclass before the first get or put.
     */
    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    protected int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    protected void putInt(String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a getInt right
        // after it already sees the value.
        getPreferences().edit().putInt(key, value).apply();
    }
}
