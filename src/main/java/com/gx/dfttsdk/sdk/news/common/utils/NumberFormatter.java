/*
 * Counts below 10000 are shown whole; larger counts become tens of thousands with one decimal,
 * truncated rather than rounded.
 */
package com.gx.dfttsdk.sdk.news.common.utils;

import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;

/**
 * Counts as the rows show them: 9999 as it is, 12345 as 1.2万.
 */
public class NumberFormatter {

    public static String format(String count) {
        long value = StringUtils.toLong(count);
        if (value < 10000) {
            return String.valueOf(value);
        }
        // Example: 12345 gives 12 thousands, so "1.2万"; 19999 gives "1.9万"; 123456 gives "12.3万".
        return (value / 1000) / 10 + "." + (value / 1000) % 10 + "万";
    }
}
