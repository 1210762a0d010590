/*
 * Tracks one APK download for the update dialog. Progress goes to the dialog's bar. Failure turns
 * the confirm button into a retry that restarts the same URL, and success turns it into an install
 * button for the downloaded file.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.util.Log;

import com.oa.prirolin.control.DownloadTask;

import java.io.File;

final class DownloadCallback implements DownloadTask.DownloadListener2 {
    final UpdateDialog dialog;
    final Context context;
    final File file;
    final String url;

    DownloadCallback(UpdateDialog dialog, Context context, File file, String url) {
        this.dialog = dialog;
        this.context = context;
        this.file = file;
        this.url = url;
    }

    @Override
    public void onFailure() {
        dialog.showRetry();
        // RetryClickListener reads context, url and dialog back from this object, so a retry
        // reuses them unchanged.
        dialog.setConfirmListener(new RetryClickListener(this));
    }

    @Override
    public void onSuccess() {
        dialog.showInstall();
        // DownloadClickListener reads context and file from this object.
        dialog.setConfirmListener(new DownloadClickListener(this));
    }

    @Override
    public void onProgress(int progress) {
        Log.e("wowntProgress", progress + "progre");
        dialog.setProgress(progress);
    }
}
