/*
 * Task that passes the download URL and the owning activity to MainActivity.checkAndDownloadFile.
 */
package com.oa.prirolin.message;

import com.oa.prirolin.MainActivity;

class DownloadStartRunnable implements Runnable {

    final DownloadStartListener listener;
    final String url;

    DownloadStartRunnable(DownloadStartListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void run() {
        MainActivity.checkAndDownloadFile(listener.activity, url);
    }
}
