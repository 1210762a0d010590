// Stand-in for the closed Bytedance (Pangle/CSJ) ad SDK: loads no ads.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * An ad loader with no ad server: every load answers the listener's onError on the main looper,
 * as the SDK does when no ad fills the slot.
 */
final class NoAdNative implements TTAdNative {
    /** The SDK's code for "no ad filled the slot". */
    private static final int NO_AD = 20001;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, message(slot));
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, message(slot));
            }
        });
    }

    /**
     * The timeout is unused here and the answer always comes at once, whereas the SDK's splash
     * load stops waiting once that time runs out.
     */
    @Override
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, message(slot));
            }
        });
    }

    private static String message(AdSlot slot) {
        return "no ad for code id " + slot.getCodeId() + ": there is no ad service here";
    }
}
