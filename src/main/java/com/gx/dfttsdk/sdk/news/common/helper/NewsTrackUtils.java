/*
 * Derives share titles, and writes six fields of a News as the JSON that NewsCacheHelper.loadNews
 * reads back.
 */
package com.gx.dfttsdk.sdk.news.common.helper;

import com.google.gson.JsonObject;
import com.gx.dfttsdk.sdk.news.bean.News;

/**
 * What a shared news item is called (its title, or its source when it has none), and what the host
 * is handed about a tapped item.
 */
public final class NewsTrackUtils {

    private NewsTrackUtils() {
    }

    public static String getShareTitle(News news) {
        if (news == null) {
            return "";
        }
        String title = news.getTitle();
        // Example: the title "  Hi " gives "Hi". A blank title with source "X" gives "X", and with
        // both missing the result is "".
        if (title == null || title.trim().isEmpty()) {
            return news.getSource() == null ? "" : news.getSource();
        }
        return title.trim();
    }

    /**
     * The item as JSON: {id, url, title, type, source, date}.
     */
    public static String getTrackInfo(News news) {
        JsonObject info = new JsonObject();
        // A null item gives "{}", which loadNews turns into a News with every field null.
        if (news != null) {
            info.addProperty("id", news.getId());
            info.addProperty("url", news.getUrl());
            info.addProperty("title", news.getTitle());
            info.addProperty("type", news.getType());
            info.addProperty("source", news.getSource());
            info.addProperty("date", news.getDate());
        }
        return info.toString();
    }
}
