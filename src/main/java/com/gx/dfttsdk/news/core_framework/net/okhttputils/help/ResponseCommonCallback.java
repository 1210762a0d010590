/*
 * Base callback for one request. Before sending, prepareRequest runs the core's GlobalCallback
 * onPrepare and then this class's addCommonParams. After a reply, convert picks class-based or
 * type-based JSON parsing. deliverResult then sends the body through the global onResponse and
 * onResponseBody before onSuccess.
 */
package com.gx.dfttsdk.news.core_framework.net.okhttputils.help;

import android.content.Context;

import com.gx.dfttsdk.news.core_framework.net.okhttputils.model.HttpParams;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The callback of one HttpRequest of the news SDK: it prepares the request (the core's and its own
 * parameters), parses the answer's JSON into T and gets the result on the main thread.
 */
public abstract class ResponseCommonCallback<T> {

    /**
     * What the core does with every request before it goes out and with every answer body.
     */
    public interface GlobalCallback {
        void onPrepare(HttpRequest request);

        void onResponse(String url, String body);
    }

    /**
     * Whether the request carries the signed-in user's login token, and the user's id.
     */
    protected boolean needLoginToken;
    /**
     * Both are false unless a subclass sets them.
     */
    protected boolean needUserId;

    /**
     * The Context is not kept.
     */
    public ResponseCommonCallback(Context context) {
    }

    public ResponseCommonCallback() {
    }

    /**
     * Called once before the request goes out: the core's callback, then addCommonParams.
     */
    public void prepareRequest(HttpRequest request) {
        // No GlobalCallback set means only this callback's own params are added.
        GlobalCallback common = ResponseHelper.getInstance().getCallback();
        if (common != null) {
            common.onPrepare(request);
        }
        // This runs after the global step, so the request already holds the core's parameters.
        addCommonParams(request.getParams());
    }

    protected void addCommonParams(HttpParams params) {
    }

    /**
     * A disabled callback sends nothing.
     */
    public boolean isDisabled() {
        // This is false unless a subclass overrides it.
        return false;
    }

    public void beforeRequest() {
    }

    protected void onBeforeRequest(String url, String method, HttpParams params, Call call, Response response) {
    }

    public abstract Type getResponseType();

    public abstract Class<T> getRawType();

    public abstract <E> E parseJson(String response, Class<E> classOfT);

    public abstract <E> E parseJson(String response, Type typeOfT);

    public T convert(String responseBody) {
        Class<T> rawType = getRawType();
        // A plain type returns its Class from getRawType, as in Foo.class. A generic one such as
        // List<Foo> returns null there, so the full type from getResponseType is used.
        return rawType != null ? parseJson(responseBody, rawType) : this.<T>parseJson(responseBody, getResponseType());
    }

    /**
     * The answer of the request: its body and the result parsed from it.
     */
    public void deliverResult(String url, String responseBody, T result, Call call, Response response) {
        GlobalCallback common = ResponseHelper.getInstance().getCallback();
        if (common != null) {
            // The global hook sees the body first, then onResponseBody, and onSuccess runs last.
            common.onResponse(url, responseBody);
        }
        onResponseBody(response, responseBody);
        onSuccess(result, call, response);
    }

    /**
     * The answer's raw body, before onSuccess.
     */
    public void onResponseBody(Response response, String responseBody) {
    }

    public abstract void onSuccess(T result, Call call, Response response);

    /**
     * The request failed: no answer (response null), an error status, or a body that doesn't parse.
     */
    public void onError(Call call, Response response, Exception e) {
    }
}
