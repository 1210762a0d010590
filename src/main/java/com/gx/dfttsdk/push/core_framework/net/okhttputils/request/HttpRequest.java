/*
 * Builds one GET or form POST and runs it through a single shared OkHttpClient. Headers and
 * parameters are collected first. execute then asks the callback whether to send, lets it prepare
 * the request and enqueues the built call. Reading and parsing the body happen on OkHttp's thread,
 * and the outcome is posted to the main thread, where onError and deliverResult run.
 */
package com.gx.dfttsdk.push.core_framework.net.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.gx.dfttsdk.push.core_framework.net.okhttputils.help.ResponseCommonCallback;
import com.gx.dfttsdk.push.core_framework.net.okhttputils.model.HttpParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One GET or POST (form) request of the push SDK. execute lets the callback prepare it, sends it on OkHttp's threads
 * and hands the answer to the callback on the main thread.
 */
public class HttpRequest {
    /**
     * Made on first use and shared by every request, so connections and threads are pooled across
     * them.
     */
    private static OkHttpClient client;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String method;
    private final String url;
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private final HttpParams params = new HttpParams();

    private HttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public static HttpRequest get(String url) {
        return new HttpRequest("GET", url);
    }

    public static HttpRequest post(String url) {
        return new HttpRequest("POST", url);
    }

    /** The client of all the push SDK's requests. */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public HttpRequest addHeader(String key, String value) {
        // Headers are a map: adding a key again replaces its earlier value, and a null value
        // becomes empty.
        headers.put(key, value == null ? "" : value);
        return this;
    }

    public HttpRequest addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public HttpRequest addParam(String key, String value, boolean isReplace) {
        params.put(key, value, isReplace);
        return this;
    }

    public HttpParams getParams() {
        return params;
    }

    public <T> void execute(final ResponseCommonCallback<T> callback) {
        // A disabled callback gets deliverEmptyResult at once on the calling thread, and no call
        // is made.
        if (!callback.isEnabled()) {
            callback.deliverEmptyResult();
            return;
        }
        // Preparation must come before build so that the parameters and headers it adds are part
        // of the request.
        callback.prepareRequest(this);
        getClient().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // No answer arrived, so the response passed is null.
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String body;
                try {
                    // string() reads the whole body here on the network thread, and a missing body
                    // counts as "". A read failure is reported like a failed call, with a null
                    // response.
                    body = response.body() == null ? "" : response.body().string();
                } catch (final IOException e) {
                    onFailure(call, e);
                    return;
                }
                T result = null;
                Exception error = null;
                if (!response.isSuccessful()) {
                    // A status outside 200-299 is an error and its body is not parsed; for
                    // example, a 404 reaches onError as "HTTP 404".
                    error = new IOException("HTTP " + response.code());
                } else {
                    try {
                        result = callback.convert(body);
                    } catch (RuntimeException e) {
                        // Only runtime exceptions from convert are caught, so a parse failure
                        // becomes an onError call that carries the response.
                        error = e;
                    }
                }
                final T parsed = result;
                final Exception failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onError(call, response, failure);
                        } else {
                            callback.deliverResult(url, body, parsed, call, response);
                        }
                    }
                });
            }
        });
    }

    private Request build() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if ("GET".equals(method)) {
            // Parameters are appended to any query the url already has. Each value of a key
            // becomes its own query parameter, so a with 1 and 2 gives a=1&a=2.
            HttpUrl.Builder query = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, List<String>> param : params.urlParamsMap.entrySet()) {
                for (String value : param.getValue()) {
                    query.addQueryParameter(param.getKey(), value);
                }
            }
            return builder.url(query.build()).get().build();
        }
        // Every method other than GET is sent as a form body, in parameter order.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> param : params.urlParamsMap.entrySet()) {
            for (String value : param.getValue()) {
                form.add(param.getKey(), value);
            }
        }
        return builder.url(url).post(form.build()).build();
    }
}
