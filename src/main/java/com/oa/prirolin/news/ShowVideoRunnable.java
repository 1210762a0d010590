/*
 * Adds a fetched video to the list view on the main thread.
 */
package com.oa.prirolin.news;

import com.oa.prirolin.entity.WatchVideo;
import com.oa.prirolin.presenter.NewsListView;

/**
 * 在主线程把视频数据交给 view 的 Runnable。
 */
class ShowVideoRunnable implements Runnable {

    final ShowVideoCallback owner;
    final WatchVideo video;

    ShowVideoRunnable(ShowVideoCallback owner, WatchVideo video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public void run() {
        // Rechecked at run time, so a view cleared after posting makes the Runnable do nothing.
        if (video != null && owner.presenter.view != null) {
            ((NewsListView) owner.presenter.view).addVideo(video);
        }
    }

}
