/*
 * Returns the current time as month-day hour:minute in the default time zone, using a new
 * formatter for each call.
 */
package com.gx.dfttsdk.news.core_framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the SDK's lists show them.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Now, as "MM-dd HH:mm" (a list's last refresh). */
    public static String getCurrentTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
