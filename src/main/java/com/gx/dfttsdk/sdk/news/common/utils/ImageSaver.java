/*
 * Downloads a picture URL with the shared OkHttp client, writes it into the app's external
 * pictures folder, then shows a toast with the outcome. The download is enqueued, so saveImage
 * returns at once. The callback writes the file on OkHttp's thread and hands the toast to tell,
 * which posts it through OkHttpUtils' handler. Nothing is returned to the caller.
 */
package com.gx.dfttsdk.sdk.news.common.utils;

import android.content.Context;
import android.os.Environment;

import com.gx.dfttsdk.news.core_framework.net.okhttputils.OkHttpUtils;
import com.gx.dfttsdk.sdk.news.common.base.utils.ToastUtils;
import com.gx.dfttsdk.sdk.news.common.helper.NewsIdEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves a news picture: downloads it and keeps it in the app's pictures folder, then tells the user
 * whether that worked.
 */
public final class ImageSaver {

    private ImageSaver() {
    }

    public static void saveImage(Context context, String imageUrl) {
        // The callbacks keep only the application context, so the caller's context, such as an
        // activity, is not held while the download runs.
        final Context app = context.getApplicationContext();
        // getExternalFilesDir returns null when external storage is unavailable; that case and a
        // null URL fail at once, without a request.
        final File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (imageUrl == null || dir == null) {
            ToastUtils.show(app, "图片保存失败");
            return;
        }
        // The file name comes from the encoded URL, so saving the same URL again overwrites the
        // same file.
        final File file = new File(dir, NewsIdEncoder.encode(imageUrl) + ".jpg");
        OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(imageUrl).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        tell(app, "图片保存失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        boolean saved = false;
                        // A non-2xx reply or a missing body leaves saved false and writes no file.
                        if (response.isSuccessful() && response.body() != null) {
                            // The folder may not exist yet. If mkdirs cannot create it, the
                            // FileOutputStream below throws and the save is reported as failed.
                            dir.mkdirs();
                            try (OutputStream out = new FileOutputStream(file)) {
                                // The whole body is read into memory before it is written.
                                out.write(response.body().bytes());
                                saved = true;
                            } catch (IOException e) {
                                saved = false;
                            }
                        }
                        // Closed after the body has been read, whatever the outcome, so the
                        // connection is released.
                        response.close();
                        tell(app, saved ? "图片已保存" : "图片保存失败");
                    }
                });
    }

    /**
     * OkHttp callbacks run off the calling thread, so the toast is posted through OkHttpUtils'
     * handler instead of being shown from there.
     */
    private static void tell(final Context app, final String text) {
        OkHttpUtils.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(app, text);
            }
        });
    }
}
