/*
 * Null-tolerant string helpers: null inputs give false, null or "" instead of an exception, and
 * substring and replaceEach keep their indices within the text.
 */
package com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple;

/**
 * The part of commons-lang3's StringUtils that the news SDK calls, with the same null handling.
 */
public final class StringUtils {

    public static final String EMPTY = "";

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean equals(CharSequence cs1, CharSequence cs2) {
        // The same reference, including two nulls, counts as equal; a length mismatch returns
        // false before any text is compared.
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null || cs1.length() != cs2.length()) {
            return false;
        }
        return cs1.toString().equals(cs2.toString());
    }

    public static boolean equalsIgnoreCase(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null || cs1.length() != cs2.length()) {
            return false;
        }
        return cs1.toString().equalsIgnoreCase(cs2.toString());
    }

    public static boolean contains(CharSequence seq, CharSequence searchSeq) {
        if (seq == null || searchSeq == null) {
            return false;
        }
        // An empty search text is found in any non-null text.
        return seq.toString().contains(searchSeq);
    }

    public static String trim(String str) {
        return str == null ? null : str.trim();
    }

    public static String nullToEmpty(String str) {
        return str == null ? EMPTY : str;
    }

    public static String substring(String str, int start, int end) {
        if (str == null) {
            return null;
        }
        // Negative indices count from the end: for "hello", start -3 and end -1 become 2 and 4,
        // giving "ll".
        if (end < 0) {
            end = str.length() + end;
        }
        if (start < 0) {
            start = str.length() + start;
        }
        if (end > str.length()) {
            end = str.length();
        }
        // After end is capped at the length, a start past end gives "", for example start 4 with
        // end 2.
        if (start > end) {
            return EMPTY;
        }
        // A start still below zero, such as -10 on "hello", is clamped to 0.
        if (start < 0) {
            start = 0;
        }
        if (end < 0) {
            end = 0;
        }
        return str.substring(start, end);
    }

    /**
     * Replaces each search string with the replacement at the same index, in one pass over text.
     */
    public static String replaceEach(String text, String[] searchList, String[] replacementList) {
        // Arrays of unequal length leave the text unchanged instead of failing.
        if (isEmpty(text) || searchList == null || replacementList == null
                || searchList.length != replacementList.length) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        outer:
        while (i < text.length()) {
            // At each position the first matching entry wins, not the longest: "aab" with search
            // ["a", "aa"] and replacements ["x", "y"] gives "xxb".
            for (int k = 0; k < searchList.length; k++) {
                String search = searchList[k];
                // Empty search texts and null replacements are skipped, and inserted text is never
                // searched again.
                if (!isEmpty(search) && replacementList[k] != null && text.startsWith(search, i)) {
                    out.append(replacementList[k]);
                    i += search.length();
                    continue outer;
                }
            }
            // No entry matches at this position, so one character is copied unchanged.
            out.append(text.charAt(i++));
        }
        return out.toString();
    }

    /**
     * The number a string holds, 0 when it holds none.
     */
    public static long toLong(String str) {
        return NumberUtils.toLong(str);
    }
}
