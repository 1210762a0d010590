/*
 * Appends a map of query parameters to a url as plain text, in the map's iteration order.
 */
package com.gx.dfttsdk.news.core_framework.net.okhttputils.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds urls with query parameters.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * The url with the parameters appended in their order, values URL-encoded (a null value as
     * "null"); joined with '&' when the url already has a query, else '?'.
     */
    public static String appendParams(String url, Map<String, String> params) {
        // A null url, a null map or an empty map returns the url untouched, with no '?' added.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') >= 0 ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            // Keys are written as given and only values are encoded: "/list?x=1" with {q: "a b"}
            // gives "/list?x=1&q=a+b".
            sb.append(entry.getKey()).append('=').append(encode(String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
