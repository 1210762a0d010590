/*
 * Ordered request headers, chained through put; HttpRequest copies them into the OkHttp request in
 * this order.
 */
package com.gx.dfttsdk.news.core_framework.net.okhttputils.model;

import java.util.LinkedHashMap;

/**
 * Request headers in the order they were put.
 */
public class HttpHeaders {

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders put(String key, String value) {
        if (key != null) {
            // A null value becomes ""; a repeated key replaces its value but keeps its first
            // position.
            headersMap.put(key, value == null ? "" : value);
        }
        return this;
    }

    @Override
    public String toString() {
        return headersMap.toString();
    }
}
