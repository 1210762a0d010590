/*
 * Supplies a feed video listener that ignores every callback. It is for places where the ad SDK
 * needs a listener but loading, errors, progress and completion need no handling.
 */
package com.oa.prirolin.signin;

import com.bytedance.sdk.openadsdk.TTFeedAd;

// 空实现的视频广告监听
final class NoOpVideoAdListener implements TTFeedAd.VideoAdListener {
    @Override public void onVideoLoad(TTFeedAd ad) {}
    @Override public void onVideoError(int i, int i1) {}
    @Override public void onVideoAdStartPlay(TTFeedAd ad) {}
    @Override public void onVideoAdPaused(TTFeedAd ad) {}
    @Override public void onVideoAdContinuePlay(TTFeedAd ad) {}
    @Override public void onProgressUpdate(long current, long duration) {}
    @Override public void onVideoAdComplete(TTFeedAd ad) {}
}
