/*
 * Carries a finished HTTP request to a ResultListener. MultipartRequest.send calls handleResponse,
 * the body becomes a JSONObject, and the subclass's parseJson answers through notifySuccess,
 * notifyError or notifyErrorMessage. Each of these posts through UiThreadRunner, so the listener
 * is never called on the thread that read the response. With a null listener results are dropped,
 * but notifyErrorMessage still shows its toast.
 */
package com.oa.prirolin.request;

import android.content.Context;
import android.text.TextUtils;

import com.oa.prirolin.request.listener.ResultListener;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.UiThreadRunner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a request's JSON answer into a result: subclasses read it in parseJson and hand the
 * result to notifySuccess; the listener hears the result or the error on the main thread.
 */
public abstract class JsonResultCallback {

    protected final Context context;
    private final ResultListener listener;

    public JsonResultCallback(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Runs on the HTTP client's callback thread, not the main thread. A JSONException thrown here
     * is turned into ERROR_DATA by handleResponse.
     */
    public abstract void parseJson(JSONObject obj) throws JSONException;

    protected void notifySuccess(final Object result) {
        if (listener == null) {
            return;
        }
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    protected void notifyError(final int errorCode) {
        if (listener == null) {
            return;
        }
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(errorCode);
            }
        });
    }

    /**
     * The server refused the request: its message, if any, is shown and the listener hears the
     * server's code.
     */
    protected void notifyErrorMessage(int errorCode, final String message) {
        // The toast is posted apart from the error, so it shows even with no listener. A null or
        // empty message shows nothing.
        if (!TextUtils.isEmpty(message)) {
            UiThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortMessage(context, message);
                }
            });
        }
        notifyError(errorCode);
    }

    /**
     * Parses the answer's body; a body that is not a JSON object is reported as ERROR_DATA.
     */
    void handleResponse(String body) {
        try {
            // Text that is not a JSON object, such as "[]", fails here, and so does a
            // JSONException from parseJson itself. Both end as ERROR_DATA.
            parseJson(new JSONObject(body));
        } catch (JSONException e) {
            notifyError(ResultListener.ERROR_DATA);
        }
    }
}
