/*
 * Runnable form of the web view reload, so a reload can be posted as a task instead of being run
 * from a click.
 */
package com.oa.prirolin;

class NewsDetailReloadRunnable implements Runnable {

    final NewsDetailActivity activity;

    NewsDetailReloadRunnable(NewsDetailActivity newsDetailActivity) {
        activity = newsDetailActivity;
    }

    @Override
    public void run() {
        activity.webView.reload();
    }
}
