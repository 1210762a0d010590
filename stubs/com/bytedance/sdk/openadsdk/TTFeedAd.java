// Stand-in for the closed Bytedance (Pangle/CSJ) ad SDK: loads no ads.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A loaded feed ad, perhaps a video. None is ever loaded here.
 */
public interface TTFeedAd extends TTNativeAd {
    View getAdView();

    void setVideoAdListener(VideoAdListener listener);

    /**
     * Told how the ad's video plays.
     */
    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
