package com.prirolin.activity;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

// Dialog button listener that shows the reward video ad and logs the event
class ExchangeWatchVideoListener implements DialogInterface.OnClickListener {

    final ExchangeActivity activity;

    ExchangeWatchVideoListener(ExchangeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before showing the ad so the resume after the ad is skipped.
        this.activity.skipNextResume = true;
        this.activity.rewardVideoAd.showRewardVideoAd(this.activity);
        // Cleared after one use, so a later click with no new ad throws.
        this.activity.rewardVideoAd = null;
        MobclickAgent.onEvent(this.activity, "exchange_watch_video");
    }
}
