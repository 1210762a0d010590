package com.oa.prirolin.mobiletool;

/**
 * Turns the strings kept by Setting and sent by the server into numbers and flags; a missing or
 * malformed value gives 0 (or false) instead of an exception.
 */
public class SettingParser {

    /**
     * True for null and for a string of blanks only.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * Only "true" (any case, surrounding spaces ignored) is true.
     */
    public static boolean toBoolean(String value) {
        return value != null && "true".equalsIgnoreCase(value.trim());
    }

    public static int toInt(String value) {
        if (isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return (int) toDouble(value);
        }
    }

    public static long toLong(String value) {
        if (isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            // Same fallback as toInt, so "2.9" gives 2 and non-numeric text gives 0.
            return (long) toDouble(value);
        }
    }

    public static float toFloat(String value) {
        return (float) toDouble(value);
    }

    public static double toDouble(String value) {
        if (isEmpty(value)) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
