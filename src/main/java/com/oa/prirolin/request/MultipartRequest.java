/*
 * Builds a multipart/form-data POST from name/value pairs and an optional file and sends it
 * through one shared OkHttp client, which send also uses for GETs. Every outcome reaches the
 * JsonResultCallback. A request that cannot be built, a failed call, a non-2xx status or a missing
 * body become ERROR_NETWORK, and any received body goes to handleResponse.
 */
package com.oa.prirolin.request;

import android.content.Context;

import com.oa.prirolin.request.listener.ResultListener;

import org.apache.http.NameValuePair;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs name/value pairs to a URL as multipart/form-data and passes the answer to a
 * JsonResultCallback.
 */
public class MultipartRequest {

    /**
     * Shared by every request of this class and of SimpleGetRequest: 15 seconds to connect and 20
     * seconds to read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private final String url;
    private final List<NameValuePair> params;
    private File file;

    public MultipartRequest(Context context, String url, List<NameValuePair> params) {
        this.url = url;
        this.params = params;
    }

    /**
     * Also uploads file (when not null) as the "file" part.
     */
    public MultipartRequest(Context context, String url, List<NameValuePair> params, File file) {
        this(context, url, params);
        this.file = file;
    }

    public void upload(final JsonResultCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (NameValuePair pair : params) {
                // A null value is sent as an empty field, and duplicate names are sent as separate
                // parts.
                body.addFormDataPart(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        if (file != null) {
            // The part is labelled with a generic image type whatever the file holds, and it
            // carries the file's own name.
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException | IllegalStateException e) {
            callback.notifyError(ResultListener.ERROR_NETWORK);
            return;
        }
        send(request, callback);
    }

    /**
     * Sends request and hands its answer to callback (SimpleGetRequest sends its GET here too).
     */
    static void send(Request request, final JsonResultCallback callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures and timeouts both arrive here as IOException.
                callback.notifyError(ResultListener.ERROR_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // An HTTP status outside 200 to 299 counts as a network error, even when the
                    // server sent JSON.
                    if (!response.isSuccessful() || response.body() == null) {
                        callback.notifyError(ResultListener.ERROR_NETWORK);
                        return;
                    }
                    callback.handleResponse(response.body().string());
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early return above.
                    response.close();
                }
            }
        });
    }
}
