/*
 * Rebuilds a News from the JSON text that NewsTrackUtils.getTrackInfo writes, reading the same six
 * keys back. Text that is null, does not start with a brace after trimming, is not valid JSON or
 * is not an object gives null instead of an exception.
 */
package com.gx.dfttsdk.sdk.news.common.helper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gx.dfttsdk.sdk.news.bean.News;

/**
 * Gets a news item back from what the host was handed about it (NewsTrackUtils.getTrackInfo's JSON,
 * which the host passes to a detail screen): null when the text holds none.
 */
public final class NewsCacheHelper {

    private NewsCacheHelper() {
    }

    public static News loadNews(String trackInfo) {
        // A quick reject before parsing; for example, "abc" returns null without reaching Gson.
        if (trackInfo == null || !trackInfo.trim().startsWith("{")) {
            return null;
        }
        try {
            JsonObject info = new JsonParser().parse(trackInfo).getAsJsonObject();
            News news = new News();
            news.setId(text(info, "id"));
            news.setUrl(text(info, "url"));
            news.setTitle(text(info, "title"));
            news.setType(text(info, "type"));
            news.setSource(text(info, "source"));
            news.setDate(text(info, "date"));
            return news;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject info, String key) {
        // A missing key or a JSON null gives null. A nested object makes getAsString throw, and
        // loadNews turns that into null.
        return info.has(key) && !info.get(key).isJsonNull() ? info.get(key).getAsString() : null;
    }
}
