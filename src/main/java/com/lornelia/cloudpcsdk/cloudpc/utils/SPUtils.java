/*
 * Two static helpers wrap one private SharedPreferences file. put picks the typed setter from the
 * runtime class of the value, and get picks the typed getter from the runtime class of the
 * default.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's key-value store: values keep the type of the default they are read with. */
public class SPUtils {
    private static final String FILE_NAME = "cloudpc_sdk";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings and any other object are stored through toString; for example, a Double 1.5
            // becomes "1.5". A null value is stored as a null string.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, while a get made right afterwards already sees
        // the new value in memory.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // A null default falls through to getString. Reading a key with a default of another type
        // than it was stored with makes SharedPreferences throw ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }
}
