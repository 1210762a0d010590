/*
 * Null-safe wrappers over StringUtils, plus a two-way contains test and a normalizing helper.
 */
package com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple;

/**
 * String checks called by the city list and the news detail page, on top of StringUtils.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static boolean isEmpty(CharSequence cs) {
        return StringUtils.isEmpty(cs);
    }

    public static boolean isEqual(CharSequence cs1, CharSequence cs2) {
        // isEqual and equals always return the same result.
        return StringUtils.equals(cs1, cs2);
    }

    public static boolean equals(CharSequence cs1, CharSequence cs2) {
        return StringUtils.equals(cs1, cs2);
    }

    /**
     * True when either text contains the other (a city name with or without its suffix).
     */
    public static boolean isMatch(CharSequence cs1, CharSequence cs2) {
        // Needed because contains is true for an empty search text, which would make "" match
        // every name; "Nanshan" and "Nanshan District" match either way round.
        if (isEmpty(cs1) || isEmpty(cs2)) {
            return false;
        }
        return StringUtils.contains(cs1, cs2) || StringUtils.contains(cs2, cs1);
    }

    public static String trim(String str) {
        return StringUtils.trim(str);
    }

    /**
     * Trimmed, lower-cased text; empty for null.
     */
    public static String normalize(String str) {
        // Trims, then lower-cases with the default locale, so " ABC " becomes "abc".
        return str == null ? StringUtils.EMPTY : str.trim().toLowerCase();
    }

    public static boolean startsWith(String str, String prefix) {
        // Returns false, rather than throwing, when either argument is null.
        return str != null && prefix != null && str.startsWith(prefix);
    }
}
