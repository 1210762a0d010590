/*
 * Maps a JSON string to an instance of the stored class with Gson, returning null instead of
 * throwing when parsing fails.
 */
package com.oa.prirolin.util;

import com.google.gson.Gson;

final class JsonParseFunction implements io.reactivex.functions.Function<String, Object> {
    final Class type;

    JsonParseFunction(Class type) {
        this.type = type;
    }

    @Override
    public Object apply(String str) {
        try {
            return new Gson().fromJson(str, this.type);
        } catch (Exception e) {
            return null;
        }
    }
}
