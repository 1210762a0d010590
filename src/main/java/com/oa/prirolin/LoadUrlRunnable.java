/*
 * Calls MainActivity.checkAndDownloadFile with the download listener's activity and the stored
 * URL, so the download check can be posted as a Runnable.
 */
package com.oa.prirolin;

class LoadUrlRunnable implements Runnable {
    final NewsDetailActivity.DownloadStartListener listener;
    final String url;

    LoadUrlRunnable(NewsDetailActivity.DownloadStartListener listener, String str) {
        this.listener = listener;
        this.url = str;
    }

    @Override
    public void run() {
        MainActivity.checkAndDownloadFile(this.listener.activity, this.url);
    }
}
