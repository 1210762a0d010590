// Stand-in for the closed Baidu mobads SDK: loads no ads.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests native feed ads of one placement. With no ad service here, every request answers the
 * listener with an empty list on the main looper: no ad fills the slot.
 */
public class BaiduNative {
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String placeId, BaiduNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An unfilled request arrives here as an empty onNativeLoad, never as
                // onNativeFail, which is how Baidu's SDK reports a request that no ad fills.
                List<NativeResponse> none = new ArrayList<>();
                listener.onNativeLoad(none);
            }
        });
    }

    /**
     * Answer to a native ad request.
     */
    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
