/*
 * Reads the container's height at the moment the task runs, so it must run after layout. Before
 * layout getHeight returns 0.
 */
package com.oa.prirolin.view;

/**
 * Runs once the search bar has been laid out: records its height as the web view's scroll
 * offset.
 */
class AttachLayoutsTask implements Runnable {
    final ScrollWebView webView;

    AttachLayoutsTask(ScrollWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.scrollOffset = webView.container.getHeight();
    }
}
