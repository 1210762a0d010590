/*
 * Turns the download library's callbacks for one DownloadTask into dialog updates and listener
 * calls. Each progress update sets the task's dialog percentage and message and passes the percent
 * to the listener. Completion is detected inside onLoading, not onSuccess. When the percent
 * reaches 100 the dialog is dismissed and the task's target file is checked. If the file exists,
 * the listener gets onSuccess and the task's event listener is fired with the target path.
 * Otherwise the listener gets onFailure. A reported failure hides the dialog and tells the
 * listener.
 */
package com.oa.prirolin.control;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dorlatra.wnbrowser.R;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {
    final Context                  context;
    final DownloadTask.DownloadListener2 listener;
    final String            message;
    final DownloadTask    task;

    DownloadCallback(final DownloadTask task, final DownloadTask.DownloadListener2 listener
            ,final String message,final Context context) {
        this.task= task;
        this.listener = listener;
        this.message = message;
        this.context=context;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
            try {
                if (task.progressDialog != null) task.progressDialog.hide();
                if (listener != null) listener.onFailure();
            }catch(Exception e){
            }
    }



    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Float division is needed here: 512 of 2048 bytes gives 0.25, which becomes 25 after the
        // multiply and the truncating cast.
        float proportion = (float) current / total;
        int percent = (int) (proportion * 100);
        Log.e("onLoading", percent + "%");
        String percentStr = percent + "%";
        try {
            if (task.progressDialog != null) {
                task.progressDialog.setProgress(percent);
                task.progressDialog.setMessage(message
                        + context.getString(R.string.ex_download_message,
                        percentStr));
            }
            if (listener != null) listener.onProgress(percent);
        }catch(Exception e){
        }
        // This branch runs only when the truncated percent is exactly 100. For example, 2047 of
        // 2048 bytes gives 99 and does not end the download here.
        if(percent==100) {
            try {
                if (task.progressDialog != null) {
                    task.progressDialog.dismiss();
                }
            } catch (Exception ext) {
            }
            // The file's existence decides success or failure. DownloadTask deletes any old copy
            // first, so a leftover file cannot count.
            boolean result = new File(task.targetPath).exists();
            if (result) {
                if (listener != null)  listener.onSuccess();

                // A fresh dispatcher holds only the task's event listener, which receives the
                // target path as payload. If that listener was never set, the null entry is
                // skipped during dispatch.
                EventHub.Dispatcher dispatcher = new EventHub().new Dispatcher();
                dispatcher.addListener(task.eventListener);
                dispatcher.fire(task.targetPath);
            }else{
                if (listener != null) listener.onFailure();
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<File> response) {


    }
}
