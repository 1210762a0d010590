/*
 * Single shared holder of the common parameters and headers.
 */
package com.gx.dfttsdk.news.core_framework.net.okhttputils;

import com.gx.dfttsdk.news.core_framework.net.okhttputils.model.HttpHeaders;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.model.HttpParams;

/**
 * The parameters and headers every request of the news SDK carries (put by the core at init);
 * a request's own values of the same key win.
 */
public final class HttpConfig {

    private static HttpConfig instance;

    /**
     * These objects are live and shared. Whatever a caller changes through the getters applies to
     * every later request.
     */
    private final HttpParams params = new HttpParams();
    private final HttpHeaders headers = new HttpHeaders();

    private HttpConfig() {
    }

    public static synchronized HttpConfig getInstance() {
        if (instance == null) {
            instance = new HttpConfig();
        }
        return instance;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public HttpConfig addCommonParam(String key, String value) {
        // The call returns this, so several parameters can be added in one chain.
        params.put(key, value, true);
        return this;
    }
}
