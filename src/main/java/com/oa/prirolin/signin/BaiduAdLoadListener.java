/*
 * Handles the result of an AdClickTracker native-ad request for one placement id. On failure it
 * clears the loading flag and, while the network is available, requests again with the same force
 * value. A non-empty list is stored in nativeAdCache under the id, and an event with code 4 and
 * the id is posted. A null or empty list only clears the flag.
 */
package com.oa.prirolin.signin;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.oa.prirolin.entity.MessageEvent;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.EventBusHelper;

import java.util.List;

class BaiduAdLoadListener implements BaiduNative.BaiduNativeNetworkListener {
    final boolean retry;
    final AdClickTracker owner;
    final String codeId;

    BaiduAdLoadListener(AdClickTracker owner, String pid, boolean force) {
        this.owner = owner;
        codeId = pid;
        retry = force;
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        owner.setLoading(codeId, false);
        if (NetworkHelper.networkAvailable) {
            owner.requestAd(retry, codeId);
        }
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        if (list != null && list.size() > 0) {
            owner.nativeAdCache.put(codeId, list);
            EventBusHelper.post(new MessageEvent<>(4, codeId));
        }
        owner.setLoading(codeId, false);
    }
}
