/*
 * Reads and writes booleans, strings and ints in one shared preferences file. The file is opened
 * lazily by whichever accessor runs first and cached in prefs for all later calls. Writes use
 * commit, so each put blocks until the value is stored.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具
 */
public class PreferenceHelper {
    /**
     * Shared by every accessor; once it is set, later Context arguments are ignored.
     */
    private static SharedPreferences prefs;

    public static boolean getBoolean(Context context, String str, Boolean defValue) {
        if (prefs == null) {
            // The same file name and mode are repeated in every accessor.
            prefs = context.getSharedPreferences("itheima58", Context.MODE_MULTI_PROCESS);
        }
        // defValue is a Boolean that is unboxed for getBoolean, so passing null throws a
        // NullPointerException.
        return prefs.getBoolean(str, defValue);
    }

    public static void putBoolean2(Context context, String str, Boolean bl) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("itheima58", Context.MODE_MULTI_PROCESS);
        }
        prefs.edit().putBoolean(str, bl).commit();
    }

    public static String getString(Context context, String str, String defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("itheima58", Context.MODE_MULTI_PROCESS);
        }
        return prefs.getString(str, defValue);
    }

    public static void putString(Context context, String str, String str2) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("itheima58", Context.MODE_MULTI_PROCESS);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(str, str2);
        edit.commit();
    }

    public static int getInt(Context context, String str, int defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("itheima58", Context.MODE_MULTI_PROCESS);
        }
        return prefs.getInt(str, defValue);
    }

    public static void putInt2(Context context, String str, int i) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("itheima58", Context.MODE_MULTI_PROCESS);
        }
        prefs.edit().putInt(str, i).commit();
    }
}
