/*
 * Controls the reward video step in front of ExchangeActivity.submitExchange. It stores each
 * loaded video on the activity and offers it in a confirm dialog when the load came from a tap. It
 * submits with activity.payType once the reward is verified, or when a load asked for by a tap
 * failed. After a video closes it preloads the next one.
 */
package com.prirolin.activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.signin.RewardAdLoader;
import com.oa.prirolin.util.ConfirmDialog;

/**
 * Reward video events of the exchange screen: a watched video, or none to be had, lets the withdrawal go.
 */
class ExchangeRewardListener implements RewardAdLoader.RewardVideoCallback {
    final ExchangeActivity activity;

    ExchangeRewardListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the loaded video; a load asked for by a tap on exchange offers it at once.
     */
    @Override
    public void onRewardLoaded(TTRewardVideoAd rewardAd, boolean play) {
        // Stored for every load, including background ones where play is false.
        activity.rewardVideoAd = rewardAd;
        if (play) {
            ConfirmDialog cd = new ConfirmDialog(activity);
            cd.setMessage2(activity.getString(R.string.Tips));
            cd.setMessageHtml("观看视频，获取提现资格");
            cd.setPositiveButton2(activity.getString(R.string.Confirm), new ExchangeRewardVideoListener(this));
            cd.setNegativeButton(activity.getString(R.string.Cancel), new ExchangeRewardCancelListener(this));
            cd.show();
        }
    }

    /**
     * The video is optional: when none can be had for a tap on exchange, the withdrawal goes ahead without it.
     */
    @Override
    public void onRewardError(int code, String message, boolean play) {
        // A failed background load (play false) does nothing, so on this path only a tap submits.
        if (play) {
            activity.submitExchange(activity.payType);
        }
    }

    /**
     * A verified reward submits the withdrawal with the pay way chosen on the screen.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        // An unverified reward submits nothing.
        if (rewardVerify) {
            activity.submitExchange(activity.payType);
        }
    }

    /**
     * The shown video is used up, so the next one is loaded in the background.
     */
    @Override
    public void onAdClose() {
        activity.rewardAdLoader.requestRewardVideo(false, false, null);
    }
}
