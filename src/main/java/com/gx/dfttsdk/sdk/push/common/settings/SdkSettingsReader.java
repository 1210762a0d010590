/*
 * Static access to one private SharedPreferences file: get and getBoolean fall back to "" and
 * false, and put writes only when a context is given.
 */
package com.gx.dfttsdk.sdk.push.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved settings (device id, push status and platform, the app qid, the statistics switch), in the one
 * preferences file that the news side's PrefsUtils also writes. Without a context nothing is read or saved.
 */
public class SdkSettingsReader {
    private static final String FILE = "dftt_sdk_news_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The text under key, or "" when there is none. */
    public static String get(Context context, String key) {
        if (context == null) {
            return "";
        }
        // A missing key reads as "", so callers can test isEmpty without a null check, as
        // StatisticsReporter does.
        return prefs(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        if (context != null) {
            // apply updates the in-memory values at once and writes the file in the background.
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key) {
        // False both without a context and when the key is missing.
        return context != null && prefs(context).getBoolean(key, false);
    }
}
