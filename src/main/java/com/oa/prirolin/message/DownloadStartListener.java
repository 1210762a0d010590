/*
 * Receives download requests from the web view and hands only the URL to TaskExecutor, so the file
 * check runs outside this callback. User agent, disposition, type and length are ignored.
 */
package com.oa.prirolin.message;

import com.oa.prirolin.signin.TaskExecutor;
import com.tencent.smtt.sdk.DownloadListener;

class DownloadStartListener implements DownloadListener {

    final IntegralActivity activity;

    DownloadStartListener(IntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        TaskExecutor.getInstance().execute(new DownloadStartRunnable(this, url));
    }

}
