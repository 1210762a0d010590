/*
 * Ordered request parameters where each key holds several values. put either appends to a key's
 * values or replaces them, and putAbsent merges in another set without touching keys already here;
 * this is how the common parameters join a request.
 */
package com.gx.dfttsdk.news.core_framework.net.okhttputils.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters in the order they were put; a key may hold several values.
 */
public class HttpParams {

    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /**
     * Adds a value to the key; when isReplace[0] is true the value takes the place of the key's
     * earlier values.
     */
    public HttpParams put(String key, String value, boolean... isReplace) {
        if (key == null) {
            return this;
        }
        // A null or empty varargs array means append: put("id","1") then put("id","2") gives [1,
        // 2], and put("id","3", true) then gives [3].
        boolean replace = isReplace != null && isReplace.length > 0 && isReplace[0];
        List<String> values = urlParamsMap.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value == null ? "" : value);
        return this;
    }

    /**
     * Adds the other params' keys that this one does not hold yet.
     */
    public HttpParams putAbsent(HttpParams other) {
        if (other != null) {
            for (Map.Entry<String, List<String>> entry : other.urlParamsMap.entrySet()) {
                if (!urlParamsMap.containsKey(entry.getKey())) {
                    // The list is copied, so later puts here leave the other set's lists
                    // unchanged.
                    urlParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                }
            }
        }
        return this;
    }

    @Override
    public String toString() {
        return urlParamsMap.toString();
    }
}
