/*
 * Turns a title that contains HTML markup into a styled CharSequence through Html.fromHtml, which
 * applies the tags and decodes entities.
 */
package com.gx.dfttsdk.sdk.news.common.utils;

import android.text.Html;

/**
 * A title as the server sends it, with its highlight marks (the searched words in search results) shown as
 * styled text.
 */
public class TextFormatter {

    /**
     * The one-argument fromHtml is deprecated on newer APIs, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public static CharSequence format(String title) {
        return Html.fromHtml(title);
    }
}
