/*
 * Runnable posted to the UI thread that calls the listener with null. The loaded bean stays on the
 * presenter and is read with getNewsBean().
 */
package com.oa.prirolin.news;

class ViewUpdateTask implements Runnable {

    final ResponseConsumer parent;

    ViewUpdateTask(ResponseConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.listener.onData(null);
    }
}
