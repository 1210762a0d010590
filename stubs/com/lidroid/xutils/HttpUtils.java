// Stand-in for xUtils 2 (com.lidroid.xutils), not served on Maven Central: downloads over HttpURLConnection.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * xUtils' HTTP client, here only its file download: the file is fetched on a pool thread and the
 * callback hears progress (at most once a second, and always at the end) and the result on the
 * main thread.
 */
public class HttpUtils {
    /**
     * Progress is reported at most once per this fixed second; xUtils takes the interval from the
     * callback's own rate instead.
     */
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int threadPoolSize = 3;
    private ExecutorService executor;

    /**
     * A size of zero or less is ignored, and the size only counts until the first download creates
     * this instance's pool; in xUtils one pool is shared by all HttpUtils objects and this call
     * resizes it.
     */
    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        if (threadPoolSize > 0) {
            this.threadPoolSize = threadPoolSize;
        }
        return this;
    }

    /**
     * Downloads url into target. With autoResume a partial file is continued where the server
     * allows it. autoRename (taking the server's file name) is not offered: the file keeps the
     * target name.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      boolean autoRename, final RequestCallBack<File> callback) {
        // The callback never hears onStart here; xUtils calls it before the request is sent.
        final HttpHandler<File> handler = new HttpHandler<File>();
        handler.setFuture(executor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = fetch(url, new File(target), autoResume, handler, callback);
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new ResponseInfo<File>(file));
                        }
                    });
                } catch (final HttpException e) {
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        }));
        return handler;
    }

    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadPoolSize);
        }
        return executor;
    }

    private File fetch(String url, File file, boolean autoResume, HttpHandler<File> handler,
                       final RequestCallBack<File> callback) throws HttpException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            long existing = autoResume && file.exists() ? file.length() : 0;
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = connection.getResponseCode();
            if (code == 416 && existing > 0) {
                // The requested range starts at the end of the file: nothing is left to fetch.
                throw new HttpException("maybe the file has downloaded completely");
            }
            if (code >= 300) {
                throw new HttpException("HTTP " + code + " " + connection.getResponseMessage());
            }
            boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            long current = append ? existing : 0;
            long length = connection.getContentLength();
            final long total = length < 0 ? -1 : current + length;
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                long lastReport = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (handler.isCancelled()) {
                        throw new HttpException("cancelled");
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        reportProgress(handler, callback, total, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            reportProgress(handler, callback, total, current);
            return file;
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void reportProgress(HttpHandler<File> handler, final RequestCallBack<File> callback,
                                final long total, final long current) {
        post(handler, new Runnable() {
            @Override
            public void run() {
                callback.onLoading(total, current, false);
            }
        });
    }

    private void post(final HttpHandler<File> handler, final Runnable task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    task.run();
                }
            }
        });
    }
}
