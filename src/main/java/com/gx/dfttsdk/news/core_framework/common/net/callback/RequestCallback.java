/*
 * Caller-side callback for a data request. Only onSuccess is abstract.
 */
package com.gx.dfttsdk.news.core_framework.common.net.callback;

import android.support.annotation.Nullable;

import okhttp3.Response;

/**
 * What a data request of the news SDK hands its caller, on the main thread: onSuccess with the
 * parsed result (T) and the server's bean (E), or onError with the request, the error code and
 * what failed. The raw answer body comes through onCallBackJsonData first.
 */
public abstract class RequestCallback<T, E> {

    public abstract void onSuccess(T t, E e, @Nullable Response response);

    /**
     * By default this does nothing, so a caller that does not override it never hears of a
     * failure.
     */
    public void onError(String tag, String errorCode, @Nullable Response response, @Nullable Exception e) {
    }

    public void onCallBackJsonData(String responseBodyStr) {
    }

    public void onCallBackJsonData(Response response, String responseBodyStr) {
    }

    /**
     * Extra results some requests hand on besides onSuccess.
     */
    public void onPersonalSuccess(Object... objs) {
    }
}
