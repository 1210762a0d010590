/*
 * Formats a millisecond time with a given pattern.
 */
package com.gx.dfttsdk.push.core_framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** The time in millis in the given pattern, for example "yyMMdd". */
    public static String format(long millis, String pattern) {
        // A new formatter per call shares no state between calls, and the fixed locale keeps the
        // output independent of the device's locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
