/*
 * Dialog button listener that plays the reward video ad held by the exchange activity, reached
 * through ExchangeRewardListener, and records an exchange_watch_video analytics event.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

// Dialog button listener that shows the reward video ad and logs the event.
class ExchangeRewardVideoListener implements DialogInterface.OnClickListener {

    final ExchangeRewardListener holder;

    ExchangeRewardVideoListener(ExchangeRewardListener holder) { this.holder = holder; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set before the ad is shown.
        this.holder.activity.skipNextResume = true;
        this.holder.activity.rewardVideoAd.showRewardVideoAd(this.holder.activity);
        // The ad is dropped after one showing, so a new one must be loaded before this listener
        // can run again.
        this.holder.activity.rewardVideoAd = null;
        MobclickAgent.onEvent(this.holder.activity, "exchange_watch_video");
    }
}
