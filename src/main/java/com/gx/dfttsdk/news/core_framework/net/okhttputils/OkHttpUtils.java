/*
 * Lazily made singleton that holds one OkHttpClient, with a Handler on the main looper for posting
 * results.
 */
package com.gx.dfttsdk.news.core_framework.net.okhttputils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The news SDK's one OkHttp client and the main-thread handler its answers are delivered on.
 */
public final class OkHttpUtils {

    private static OkHttpUtils instance;

    private final OkHttpClient client;
    /**
     * Handler(Looper.getMainLooper()) can be created on any thread. What it posts runs on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        // The client is built once, with 15-second connect and read timeouts that apply to every
        // request.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Cancels the queued and running requests made with this tag.
     */
    public void cancelTag(Object tag) {
        // A null tag cancels nothing. It is not treated as matching untagged calls.
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            // Matching uses equals, so an equal but different tag object cancels too.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        // Calls already running are cancelled as well as queued ones.
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
