/*
 * The host implements this interface. The body arrives as raw text, so parsing the JSON is left to
 * the implementation.
 */
package com.gx.dfttsdk.sdk.news.business.open.listener;

import okhttp3.Response;

/**
 * What a host's call of DFTTSdkApiManager gets: the server's answer as JSON text (with the response
 * where there is one), or the error (response null when there was none).
 */
public interface DfttApiServiceCallBack {
    void onSuccess(String responseBodyStr);

    void onSuccess(Response response, String responseBodyStr);

    void onError(Response response, Exception e);
}
