/*
 * Wraps one shared OkHttp client. postRequest reports onStart, checks the connection, builds a
 * form POST or a GET from the params and enqueues it; DataRequestCallback turns the response into
 * the requested type for the callback. The connection fields are static and every availability
 * check refreshes them, so they always hold the last result read.
 */
package com.oa.prirolin.mobiletool;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oa.prirolin.util.UiThreadRunner;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends the app's HTTP requests with OkHttp and reports them to a ResponseCallback through
 * DataRequestCallback; also tracks whether the device is online and on Wi-Fi.
 */
public class NetworkHelper {

    /**
     * Why a request ended without data.
     */
    public enum ErrorType {
        /**
         * This is the only value, so every failure that is passed on carries the same kind.
         */
        DATA_NULL
    }

    /**
     * Receives one request: onStart when it is sent, onSuccess or onFail with the result, and
     * onStop when the request ends. The last argument of each call is the request URL.
     */
    public interface ResponseCallback<T> {

        void onStart(String url);

        void onSuccess(T result, String url);

        void onFail(ErrorType errorType, String result, String url);

        void onStop(String url);
    }

    /**
     * Starts as true, and wifiConnected as false, before the first check; each isNetworkAvailable
     * or isWifiConnected call rewrites both.
     */
    public static boolean networkAvailable = true;
    public static boolean wifiConnected = false;

    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls build a single client. Its 10 MiB HTTP cache
     * lives in the http folder under the application context's cache folder, so no activity is
     * kept.
     */
    private static synchronized OkHttpClient getClient(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .cache(new Cache(new File(context.getApplicationContext().getCacheDir(), "http"), 10 * 1024 * 1024))
                    .build();
        }
        return client;
    }

    /**
     * Same as the seven-argument form with post set to true.
     */
    public static <T> void postRequest(Context context, String url, Map<String, ?> params, Class<T> type,
                                       boolean useCache, ResponseCallback<T> callback) {
        postRequest(context, url, params, type, useCache, true, callback);
    }

    /**
     * Sends url with params as a form POST (post true) or as query parameters of a GET. useCache
     * false makes OkHttp skip its HTTP cache. With no network the request is not sent and the
     * callback gets onStop and then onFail.
     */
    public static <T> void postRequest(Context context, String url, Map<String, ?> params, Class<T> type,
                                       boolean useCache, boolean post, ResponseCallback<T> callback) {
        // onStart comes before any check, so every call starts with it, even one that fails at
        // once.
        if (callback != null) {
            callback.onStart(url);
        }
        if (!isNetworkAvailable(context)) {
            UiThreadRunner.runOnUiThread(new StopAndFailTask(callback, url));
            return;
        }
        Request.Builder builder = new Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            // Entries with a null value are left out, and the rest become text through
            // String.valueOf, so an Integer 20 is sent as 20.
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl httpUrl = HttpUrl.parse(url);
            // parse returns null for a malformed or non-HTTP URL, and then the call ends the same
            // way as the offline case.
            if (httpUrl == null) {
                UiThreadRunner.runOnUiThread(new StopAndFailTask(callback, url));
                return;
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            builder.url(urlBuilder.build()).get();
        }
        if (!useCache) {
            // FORCE_NETWORK makes the call go to the server instead of being answered from the
            // cache.
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        Request request;
        try {
            request = builder.build();
        } catch (IllegalArgumentException e) {
            UiThreadRunner.runOnUiThread(new StopAndFailTask(callback, url));
            return;
        }
        // enqueue runs the call asynchronously on OkHttp's threads, so this method returns before
        // any answer arrives.
        getClient(context).newCall(request).enqueue(new DataRequestCallback(context, callback, url, type));
    }

    /**
     * True when the context is an activity that is finishing or already destroyed, so its views
     * must not be touched any more.
     */
    public static boolean isActivityDestroyed(Context context) {
        // A context that is not an activity, such as the application, is never treated as
        // destroyed.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Reads the active network and stores the result in networkAvailable and wifiConnected.
     */
    public static void updateNetworkState(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        networkAvailable = info != null && info.isConnected();
        // The && keeps getType from being called when info is null, and wifiConnected is never
        // true while offline.
        wifiConnected = networkAvailable && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        updateNetworkState(context);
        return networkAvailable;
    }

    public static boolean isWifiConnected(Context context) {
        updateNetworkState(context);
        return wifiConnected;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        // A null context gives no network info, so a request made with it fails as offline.
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
