/*
 * Builds a GET for the URL and sends it with MultipartRequest.send, sharing that client, its
 * timeouts and its error mapping. A URL that cannot be parsed is reported as ERROR_NETWORK before
 * anything is sent.
 */
package com.oa.prirolin.request;

import android.content.Context;

import com.oa.prirolin.request.listener.ResultListener;

import okhttp3.Request;

/**
 * GETs a URL and passes the answer to a JsonResultCallback, through MultipartRequest's client.
 */
public class SimpleGetRequest {

    private final String url;

    public SimpleGetRequest(Context context, String url) {
        this.url = url;
    }

    public void load(final JsonResultCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            callback.notifyError(ResultListener.ERROR_NETWORK);
            return;
        }
        MultipartRequest.send(request, callback);
    }
}
