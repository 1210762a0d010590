/*
 * Wraps one private SharedPreferences file, always opened through the application context.
 * Strings, booleans and floats are stored directly. Other objects go through Java serialization
 * and Base64 (put/get). The signed-in User is stored as Gson JSON under its own key, which isLogin
 * and getAccountId read back. Every write uses apply(), so the in-memory value changes at once and
 * the disk write happens later.
 */
package com.gx.dfttsdk.sdk.news.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.bean.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The news SDK's one preference store (one SharedPreferences file): plain values, serialisable
 * objects (get/put) and the signed-in user.
 */
public final class PrefsUtils {

    /**
     * All SDK keys share this one file, so callers such as ConfigCache must use keys that don't
     * collide.
     */
    private static final String PREFS_NAME = "dftt_sdk_news_prefs";
    private static final String KEY_USER = "gxcoreframework_user";

    private PrefsUtils() {
    }

    /**
     * Going through the application context gives the same preferences whichever context the
     * caller passes.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "", never null.
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static float getFloat(Context context, String key) {
        // A missing key reads as 0.
        return prefs(context).getFloat(key, 0f);
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    /**
     * Stores a serialisable object (Base64 of its serial form); null removes the key.
     */
    public static void put(Context context, String key, Object value) {
        if (value == null) {
            prefs(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A value that is not Serializable throws a ClassCastException here. The catch then
            // removes the key rather than keeping an older value.
            out.writeObject((Serializable) value);
            out.close();
            // NO_WRAP keeps the text on one line; get decodes it with the same flag.
            prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            prefs(context).edit().remove(key).apply();
        }
    }

    /**
     * The object put under the key, or null.
     */
    public static Object get(Context context, String key) {
        String text = prefs(context).getString(key, null);
        // Absent or empty text returns null without any attempt to decode.
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                // The object comes back as whatever class was written, typed as Object, so callers
                // cast it themselves.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Text that is not valid Base64, a class that no longer matches, or any stream error
            // all read as null.
            return null;
        }
    }

    /**
     * Writes are applied as they are made, so there is nothing left to save.
     */
    public static void save() {
    }

    /**
     * A null user signs out by clearing the stored user.
     */
    public static void saveUser(Context context, User user) {
        if (user == null) {
            clearUserInfo(context);
            return;
        }
        // Stored as Gson JSON, not Java serialization, so get() cannot read this key.
        prefs(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public static User getUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON reads as no user.
            return new Gson().fromJson(json, User.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isLogin(Context context) {
        User user = getUser(context);
        // A stored user whose id is null or empty does not count as signed in.
        return user != null && !StringUtils.isEmpty(user.getId());
    }

    /**
     * The signed-in user's id, or null.
     */
    public static String getAccountId(Context context) {
        User user = getUser(context);
        // Unlike isLogin, this returns an empty id as it is.
        return user == null ? null : user.getId();
    }

    public static void clearUserInfo(Context context) {
        // Removes only the user; every other key stays.
        prefs(context).edit().remove(KEY_USER).apply();
    }
}
