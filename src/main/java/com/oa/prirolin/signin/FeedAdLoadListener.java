/*
 * Handles the reply to a feed ad request for one ad key. Either outcome clears that key's loading
 * flag on the shared AdManager. Only a non-empty list is cached under the key and announced with a
 * MessageEvent carrying code 4 and the key.
 */
package com.oa.prirolin.signin;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.oa.prirolin.entity.MessageEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

class FeedAdLoadListener implements TTAdNative.FeedAdListener {
    final AdManager adManager;
    final String adKey;

    FeedAdLoadListener(AdManager adManager, String adKey) {
        this.adManager = adManager;
        this.adKey = adKey;
    }

    @Override
    public void onError(int code, String message) {
        adManager.setLoading(adKey, false);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        adManager.setLoading(adKey, false);
        // A null or empty list only clears the loading flag, so subscribers are never told about a
        // key with no ads.
        if (ads != null && !ads.isEmpty()) {
            adManager.adCache.put(adKey, ads); // 先写入缓存，再通知
            EventBus.getDefault().post(new MessageEvent<>(4, adKey));
        }
    }
}
