/*
 * Posts the activity's video data to the default EventBus, but skips the post when no video data
 * is set.
 */
package com.oa.prirolin;

import org.greenrobot.eventbus.EventBus;

class NewsDetailReleaseRunnable implements Runnable {
    final NewsDetailActivity activity;

    @Override
    public void run() {
        if (activity.videoData != null)
            EventBus.getDefault().post(activity.videoData);
    }

    NewsDetailReleaseRunnable(NewsDetailActivity activity) {
        this.activity = activity;
    }
}
