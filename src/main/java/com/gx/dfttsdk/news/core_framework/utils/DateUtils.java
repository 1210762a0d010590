/*
 * Formats epoch milliseconds with a pattern, the Chinese locale and the default time zone,
 * creating a new SimpleDateFormat per call so no formatter is shared between calls.
 */
package com.gx.dfttsdk.news.core_framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting of the news SDK.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * A time given as milliseconds in text, in the pattern; "" when it isn't a number.
     */
    public static String formatTime(String millis, String pattern) {
        try {
            // Surrounding spaces are allowed; null, non-numbers, overflow and an invalid pattern
            // all end in "".
            return format(Long.parseLong(millis.trim()), pattern);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
