package com.oa.prirolin.util;

/**
 * Text helpers for what the weather report shows.
 */
public class DrawableUtil {

    /** The report's extra field as shown: trimmed, "" when it is missing or the text "null". */
    public static String toDisplayString(String value) {
        if (value == null || value.trim().equals("null")) {
            return "";
        }
        return value.trim();
    }
}
