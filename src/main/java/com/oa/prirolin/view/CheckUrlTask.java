/*
 * Runnable that asks MainActivity to check and download the URL and, only when that returns false,
 * posts a ShowDownloadErrorTask to the owning panel's handler.
 */
package com.oa.prirolin.view;

import com.oa.prirolin.MainActivity;

class CheckUrlTask implements Runnable {
    final String url;
    final WebViewPanel.WebDownloadListener callback;

    CheckUrlTask(final WebViewPanel.WebDownloadListener callback, final String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        if (!MainActivity.checkAndDownloadFile(this.callback.webViewPanel.activity, this.url)) {
            this.callback.webViewPanel.handler.post(new ShowDownloadErrorTask(this));
        }
    }
}
