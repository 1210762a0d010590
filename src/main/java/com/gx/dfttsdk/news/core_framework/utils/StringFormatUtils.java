/*
 * Wraps String.format for templates whose values arrive as a String array.
 */
package com.gx.dfttsdk.news.core_framework.utils;

/**
 * Fills a text's placeholders (%1$s, %2$s, ...) with the values in order.
 */
public final class StringFormatUtils {

    private StringFormatUtils() {
    }

    public static String format(String template, String[] values) {
        if (template == null) {
            return "";
        }
        // The cast spreads the array into separate arguments, so %2$s takes values[1].
        return String.format(template, (Object[]) values);
    }
}
