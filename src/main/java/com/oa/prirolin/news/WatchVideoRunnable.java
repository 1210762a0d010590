/*
 * Acts on a video result on the main thread: the video plays only when it is flagged usable, and
 * it is removed from the view either way.
 */
package com.oa.prirolin.news;

import com.oa.prirolin.entity.WatchVideo;

/**
 * 在主线程处理视频结果的 Runnable：视频可用时播放，随后移除该视频。
 */
class WatchVideoRunnable implements Runnable {

    final WatchVideoCallback owner;
    final WatchVideo video;

    WatchVideoRunnable(WatchVideoCallback owner, WatchVideo video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public void run() {
        if (video != null && owner.presenter.view != null) {
            // Only a usable value of exactly 1 plays the video; the removal below runs for every
            // value.
            if (video.getIsVideoUsable() == 1) {
                owner.presenter.view.playVideo(video);
            }
            owner.presenter.view.removeVideo(video);
        }
    }

}
