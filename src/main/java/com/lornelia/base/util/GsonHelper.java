/*
 * Keeps a single eagerly created Gson; Gson instances are thread-safe, so all callers share this
 * one.
 */
package com.lornelia.base.util;

import com.google.gson.Gson;

/** The one Gson of the SDK. */
public class GsonHelper {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
