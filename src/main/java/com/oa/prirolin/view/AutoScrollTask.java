package com.oa.prirolin.view;

import android.util.Log;

class AutoScrollTask implements Runnable {
    final NewBannerView banner;
    AutoScrollTask(NewBannerView flBanner) {
        this.banner = flBanner;
    }

    @Override
    public void run() {
        if (NewBannerView.DEBUG) Log.e("banner_debug", "running=" + banner.running + ",pos=" + banner.currentPosition);
        if (!banner.running) return;//auto scroll has been stopped

        // Moves ahead first. currentPosition itself is updated by the page listener.
        banner.viewPager.setCurrentItem(banner.currentPosition + 1);//viewpager pos + 1
        // Without looping, stop once the next index reaches the end of the data. The task is then
        // not posted again.
        if (!banner.isLoop() && banner.currentPosition + 1 >= banner.dataList.size()) {
            //stop scrolling at the last page when not looping
            banner.running = false;
            return;
        }

        // Reposts itself, so each run schedules the next tick only while running is true.
        banner.postDelayed(banner.autoScrollTask, banner.interval);
    }

}
