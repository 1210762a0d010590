/*
 * Holds the RewardVideoLoadListener that created it as its only state, and serves as that
 * listener's TTAppDownloadListener.
 */
package com.oa.prirolin.signin;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Download listener set on each loaded reward video, for the app that the video may offer.
 */
class DelayedLoadRunnable implements TTAppDownloadListener {
    final RewardVideoLoadListener owner;

    DelayedLoadRunnable(RewardVideoLoadListener owner) {
        this.owner = owner;
    }
}
