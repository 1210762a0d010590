/*
 * Forwards reward-video playback events to the RewardAdLoader behind its RewardVideoLoadListener;
 * only close and reward verification do anything. Closing clears the loader's rewardAd and
 * notifies the callback. A verified reward is reported to the callback first; then, if the load
 * carried a task, the task confirmation dialog opens.
 */
package com.oa.prirolin.signin;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoLoadListener owner;

    RewardInteractionListener(RewardVideoLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onAdClose() {
        if (owner.host.rewardAd != null) {
            owner.host.rewardAd = null;
        }
        if (owner.host.listener != null) {
            owner.host.listener.onAdClose();
        }
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        if (owner.host.listener != null) {
            owner.host.listener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
        }
        if (rewardVerify && owner.task != null) {
            owner.host.showTaskConfirm(owner.task);
        }
    }

    @Override
    public void onSkippedVideo() {

    }
}
