/*
 * Collects request parameters as a map from each key to its list of values, kept in insertion
 * order, which HttpRequest reads directly when it builds the query or the form.
 */
package com.gx.dfttsdk.push.core_framework.net.okhttputils.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of one request in the order they were put; a key may hold several values.
 */
public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        put(key, value, false);
    }

    /** With isReplace, the value takes the place of the key's earlier values. */
    public void put(String key, String value, boolean isReplace) {
        if (key == null) {
            return;
        }
        List<String> values = urlParamsMap.get(key);
        if (values == null || isReplace) {
            values = new ArrayList<>();
            // Putting an existing key into a LinkedHashMap again keeps its first position: after
            // a, b and then a replaced, the order is still a, b.
            urlParamsMap.put(key, values);
        }
        values.add(value == null ? "" : value);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            // Values print in list form and unencoded: a with 1 and 2, plus b with null, give
            // "a=[1, 2]&b=[]".
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }
}
