package com.oa.prirolin;

import org.greenrobot.eventbus.EventBus;

class PostRootVisibleRunnable implements Runnable {
    final SearchActivity activity;

    PostRootVisibleRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts a plain string event; subscribers match on this exact text.
     */
    public void run() {
        EventBus.getDefault().post("MAIN_ROOTVIEW_VISIBLE");
    }
}
