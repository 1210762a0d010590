/*
 * Lenient number parsing: surrounding spaces are trimmed, and null, non-numeric text or overflow
 * all give 0.
 */
package com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple;

/**
 * The part of commons-lang3's NumberUtils that the news SDK calls: parsing falls back to 0.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int toInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Overflow also throws NumberFormatException, so "2147483648" gives 0, not a clipped
            // value.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toLong(String str) {
        if (str == null) {
            return 0L;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * True for a plain decimal integer or decimal number, optionally signed.
     */
    public static boolean isNumber(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        }
        // The whole string must match and nothing is trimmed, so "1.5" and "-3" pass while " 1",
        // "1." and ".5" fail.
        return str.matches("[-+]?\\d+(\\.\\d+)?");
    }
}
