/*
 * Defines the hooks that HttpRequest.execute calls for one request. isEnabled decides whether it
 * is sent, prepareRequest adds parameters and headers, convert turns the body into T, and
 * onSuccess or onError receives the outcome. convert runs on OkHttp's thread, while deliverResult,
 * onSuccess and onError run on the main thread.
 */
package com.gx.dfttsdk.push.core_framework.net.okhttputils.help;

import android.content.Context;

import com.gx.dfttsdk.push.core_framework.net.okhttputils.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The callback of one HttpRequest: it prepares the request (parameters, headers), parses the answer's JSON into T and
 * gets the result on the main thread.
 */
public abstract class ResponseCommonCallback<T> {
    /** Whether the request carries the signed-in user's login token, and the user's id. */
    protected boolean loginTokenEnabled;
    protected boolean userIdEnabled;

    /**
     * The context is not kept.
     */
    public ResponseCommonCallback(Context context) {
    }

    /** Called once before the request goes out. */
    public void prepareRequest(HttpRequest request) {
    }

    /** The type to parse the answer into when getRawClass gives none. */
    public abstract Type getType();

    public abstract Class<T> getRawClass();

    public abstract <T> T parseJson(String responseJson, Class<T> cls);

    public abstract <T> T parseJson(String responseJson, Type type);

    /** A callback that is not enabled sends nothing: it gets deliverEmptyResult instead. */
    public boolean isEnabled() {
        return true;
    }

    public void deliverEmptyResult() {
    }

    /** The answer of requestUrl: its body and the result parsed from it. */
    public void deliverResult(String requestUrl, String responseBody, T result, Call call, Response response) {
        // By default the url and body are dropped and only the parsed result reaches onSuccess;
        // override this method to use them.
        onSuccess(result, call, response);
    }

    public T convert(String responseBody) {
        Class<T> rawClass = getRawClass();
        // A non-null raw class wins; otherwise the Type is used, and the explicit type argument
        // binds the method's T to the class's T.
        return rawClass != null ? parseJson(responseBody, rawClass) : this.<T>parseJson(responseBody, getType());
    }

    public abstract void onSuccess(T result, Call call, Response response);

    /** The request failed: no answer (response null), an error status, or an answer that does not parse. */
    public void onError(Call call, Response response, Exception e) {
    }
}
