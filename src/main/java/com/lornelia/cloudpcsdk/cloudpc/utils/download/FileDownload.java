/*
 * Downloads one URL to a file in the download directory and reports the outcome to a
 * DownloadListener. create stores the URL. download builds a fresh OkHttp client whose network
 * interceptor wraps each response body in a DownloadResponseBody tied to the listener, then
 * enqueues the request. A successful response goes to copyFile, which writes the body to the path
 * from getSavePath and reports state 3 with the content length. A failed call, a non-success
 * status or a write exception reports state 4 with zero sizes.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.download;

import android.text.TextUtils;

import com.lornelia.cloudpcsdk.cloudpc.utils.DownloadPathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownload {


    private String mUrl;
    private OkHttpClient mOkHttpClient;
    DownloadResponseBody mResponseBody;


    private FileDownload(String url) {
        mUrl = url;

    }

    /**
     * 读写文件
     *
     * @param response
     */
    final void copyFile(Response response, DownloadListener listener) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        File file = new File(getSavePath(mUrl));
        if (file.exists()) {
            file.delete();
        }

        try {
            // OkHttp gives -1 here when the length is unknown, and that value is passed unchanged
            // as both sizes in the final callback.
            long total = response.body().contentLength();


            is = response.body().byteStream();
            fos = new FileOutputStream(new File(getSavePath(mUrl)));
            // Copies in 2048-byte chunks until read returns -1 at end of stream; a 5000-byte body
            // takes writes of 2048, 2048 and 904 bytes.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            if (listener != null) {
                listener.downloadState(total, total, 3);
            }

        } catch (Exception e) {

            if (listener != null) {
                listener.downloadState(0, 0, 4);
            }
        } finally {
            try {
                fos.close();
                is.close();
            } catch (Exception e) {

            }
        }


    }

    public static FileDownload create(String url) {
        return new FileDownload(url);
    }

    public static String getSavePath(String url) {
        String path = "";
        if (url == null || url.equals("")) {

            return path;
        }
        // Takes the text after the last slash, so ".../pkg/app.apk" gives "app.apk"; a URL with no
        // slash is used whole, because lastIndexOf returns -1 and the substring starts at 0.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(fileName)) {
            // A URL ending in "/" yields an empty name, so the current time in milliseconds plus
            // ".apk" is used instead.
            fileName = System.currentTimeMillis() + ".apk";
        }
        path = DownloadPathUtil.getDownloadDir() + fileName;
        return path;
    }

    private void initOkHttp(DownloadListener listener) {
        // A new client is built on every download call, so its interceptor carries that call's
        // listener; with retryOnConnectionFailure off, a dropped connection goes straight to
        // onFailure.
        mOkHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .connectTimeout(10000, TimeUnit.SECONDS)
                .writeTimeout(10000, TimeUnit.SECONDS)
                .readTimeout(10000, TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());

                        if (response == null) {
                            return null;
                        } else {
                            mResponseBody = new DownloadResponseBody(response.body(), listener);
                            return response.newBuilder().body(mResponseBody).build();
                        }


                    }
                })
                .build();
    }

    public void download(final DownloadListener listener) {
        initOkHttp(listener);
        Request request = new Request.Builder().url(mUrl).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.downloadState(0, 0, 4);
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response == null || !response.isSuccessful()) {

                    if (listener != null) {
                        listener.downloadState(0, 0, 4);
                    }
                } else {
                    // Enqueued callbacks run on OkHttp's dispatcher thread, so the file write and
                    // the listener callbacks happen off the caller's thread.
                    copyFile(response, listener);
                }
            }
        });
    }


}
