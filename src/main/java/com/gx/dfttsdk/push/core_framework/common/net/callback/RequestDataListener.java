/*
 * Receives the outcome of one SDK request: subclasses must handle success, while onError does
 * nothing unless it is overridden, so errors are ignored by default.
 */
package com.gx.dfttsdk.push.core_framework.common.net.callback;

import android.support.annotation.Nullable;

import okhttp3.Response;

/**
 * The answer of one SDK request: the result made from the server's bean S, or the error.
 */
public abstract class RequestDataListener<S, T> {

    public abstract void onSuccess(T result, S serverBean, @Nullable Response rawResponse);

    public void onError(String errorCode, String errorMessage, @Nullable Response rawResponse, @Nullable Exception exception) {
    }
}
