/*
 * Holds one eagerly built OkHttpClient that every caller shares through getInstance, so all
 * requests use the same connection pool and timeouts.
 */
package com.lornelia.base.communication.http.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The one OkHttp client of the SDK's HTTP requests. */
public class OkHttpManager {
    private static final OkHttpManager INSTANCE = new OkHttpManager();
    /**
     * Connect, read and write each time out after 15 seconds. The client is built once and never
     * rebuilt, so these values can change only here.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    public static OkHttpManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
