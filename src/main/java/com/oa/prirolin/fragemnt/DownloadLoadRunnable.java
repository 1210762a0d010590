/*
 * Runs off the main thread; the list is assigned before message 1 is sent, so the handler reads
 * the new list.
 */
package com.oa.prirolin.fragemnt;

/**
 * Reads the download table off the main thread into the fragment's list, then has the main thread
 * show it (message 1).
 */
class DownloadLoadRunnable implements Runnable {
    final DownloadFragment fragment;

    DownloadLoadRunnable(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Without a DAO nothing is read and no message is sent, so the list on screen stays as it
        // was.
        if (fragment.downloadDao == null) {
            return;
        }
        fragment.fileInfos = fragment.downloadDao.queryAll();
        fragment.messageHandler.sendEmptyMessage(1);
    }
}
