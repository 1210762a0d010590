/*
 * Returns a per-install id: it is read from private preferences or, on the first call, made from a
 * SecureRandom long and saved.
 */
package com.lornelia.gamestream.core.computers;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornelia.base.components.AppInfo;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * This client's unique id (16 hex digits), made once at random and kept in the SDK's preferences;
 * the server takes it as the caller's id and nonce.
 */
public class IdentityManager {
    private static final String PREFS = "gamestream_identity";
    private static final String KEY_UNIQUE_ID = "uniqueid";

    public static String getUniqueId() {
        SharedPreferences prefs = AppInfo.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uniqueId = prefs.getString(KEY_UNIQUE_ID, null);
        if (uniqueId == null) {
            // %016x pads to 16 lowercase hex digits and prints a negative long in two's
            // complement, so 255 gives 00000000000000ff and -1 gives ffffffffffffffff.
            uniqueId = String.format(Locale.US, "%016x", new SecureRandom().nextLong());
            // apply writes in the background, and the value is returned straight away.
            prefs.edit().putString(KEY_UNIQUE_ID, uniqueId).apply();
        }
        return uniqueId;
    }
}
