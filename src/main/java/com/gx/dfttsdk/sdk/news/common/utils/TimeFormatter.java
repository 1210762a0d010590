/*
 * Converts server time text to epoch millis, and epoch millis to short "time ago" labels measured
 * against the device clock. A value of 0 means "no time" in both directions.
 */
package com.gx.dfttsdk.sdk.news.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The news items' times: parsed from the server's text, shown relative to now.
 */
public class TimeFormatter {
    /**
     * Longest pattern first: parse(String) accepts a match at the start and ignores what follows,
     * so trying "yyyy-MM-dd" first would drop the time of day.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** Millis from "yyyy-MM-dd HH:mm:ss" (or shorter) or from millis as text; 0 when it is neither. */
    public static long parseTime(String time) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        String text = time.trim();
        // 10 digits are read as seconds and scaled to millis; 11 to 13 digits are read as millis.
        if (text.matches("\\d{10,13}")) {
            long value = Long.parseLong(text);
            return text.length() == 10 ? value * 1000 : value;
        }
        for (String pattern : PATTERNS) {
            try {
                // Parsed in the device's default time zone.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
            } catch (ParseException e) {
                // the next pattern
            }
        }
        return 0;
    }

    /** 刚刚, N分钟前, N小时前, N天前 (up to a week), else MM-dd; "" for no time. */
    public static String formatTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        // Whole minutes, truncated. A time in the future gives a negative count and shows 刚刚.
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            // Example: 90 minutes gives 1小时前, and 3000 minutes reaches the next case as 2天前.
            return minutes / 60 + "小时前";
        }
        if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        // From 10080 minutes (7 days) on, only the month and day are shown, with no year.
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(millis);
    }
}
