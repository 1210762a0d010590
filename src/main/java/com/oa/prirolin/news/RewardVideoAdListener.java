/*
 * Listener for rewarded video ads that credits watch-video coins once per ad, and only when the ad
 * is closed after a positive reward verification.
 */
package com.oa.prirolin.news;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.oa.prirolin.signin.RewardAdLoader;

/**
 * 激励视频广告回调，仅在广告关闭时通知 presenter。
 */
class RewardVideoAdListener implements RewardAdLoader.RewardVideoCallback {

    final VideoRewardPresenter presenter;

    /**
     * Set by onRewardVerify and consumed by onAdClose. Its value carries over from earlier
     * callbacks on the same listener.
     */
    private boolean rewardVerified;

    RewardVideoAdListener(VideoRewardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRewardError(int i, String s, boolean b) {

    }

    @Override
    public void onRewardLoaded(TTRewardVideoAd ttRewardVideoAd, boolean b) {
        // Each newly loaded ad resets the flag, so an earlier ad's verification cannot pay out for
        // this one.
        rewardVerified = false;
    }

    @Override
    public void onAdClose() {
        // Coins are added only when a true verification arrived before close. Resetting the flag
        // means each close pays at most once.
        if (rewardVerified) {
            rewardVerified = false;
            presenter.addWatchVideoCoins();
        }
    }

    @Override
    public void onRewardVerify(boolean b, int i, String s) {
        rewardVerified = b;
    }

}
