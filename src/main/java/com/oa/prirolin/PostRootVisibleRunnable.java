package com.oa.prirolin;

import org.greenrobot.eventbus.EventBus;

class PostRootVisibleRunnable implements Runnable {
    final SearchActivity activity;

    PostRootVisibleRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts a plain string event; subscribers match on this exact text. Sticky, as the main
     * screen's page controller that takes it may not be built yet.
     */
    public void run() {
        EventBus.getDefault().postSticky("MAIN_ROOTVIEW_VISIBLE");
    }
}
