/*
 * Null-tolerant text helpers: a null input gives null, or true for isEmpty.
 */
package com.gx.dfttsdk.push.core_framework.utils.commons_lang3_simple;

/**
 * The few text helpers of commons-lang3 that the push side uses, with the same null handling.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static String trim(String str) {
        return str == null ? null : str.trim();
    }

    /** Negative indexes count from the end; the range is clipped to the text. */
    public static String substring(String str, int start, int end) {
        if (str == null) {
            return null;
        }
        if (end < 0) {
            end = str.length() + end;
        }
        if (start < 0) {
            start = str.length() + start;
        }
        end = Math.min(end, str.length());
        start = Math.max(start, 0);
        // For example, ("abcdef", -4, -1) becomes start 2 and end 5 and gives "cde". For ("abc",
        // 5, 10) the end is clipped to 3, and a start past the end gives "".
        return start > end ? "" : str.substring(start, end);
    }
}
