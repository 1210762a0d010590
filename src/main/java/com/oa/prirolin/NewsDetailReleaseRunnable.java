package com.oa.prirolin;

import com.oa.prirolin.util.EventBusHelper;

/**
 * Releases the video held by the activity, if there is one.
 */
class NewsDetailReleaseRunnable implements Runnable {
    final NewsDetailActivity activity;

    @Override
    public void run() {
        if (activity.videoData != null)
            EventBusHelper.release(activity.videoData);
    }

    NewsDetailReleaseRunnable(NewsDetailActivity activity) {
        this.activity = activity;
    }
}
