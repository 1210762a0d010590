/*
 * Network callback for a video request. A successful reply is parsed into a WatchVideo and handed
 * to WatchVideoRunnable on the UI thread; start, stop and failure are all ignored.
 */
package com.oa.prirolin.news;

import com.oa.prirolin.entity.WatchVideo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * 视频接口的网络响应回调，成功后回到主线程处理视频结果。
 */
class WatchVideoCallback implements NetworkHelper.ResponseCallback<String> {

    final VideoRewardPresenter presenter;

    WatchVideoCallback(VideoRewardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(String s) {

    }

    @Override
    public void onStop(String s) {

    }

    @Override
    public void onSuccess(String result, String s1) {
        WatchVideo video = JsonUtils.fromJson(WatchVideo.class, result);
        // The view is checked before posting, and WatchVideoRunnable checks it again at run time.
        if (video != null && presenter.view != null) {
            UiThreadRunner.runOnUiThread(new WatchVideoRunnable(this, video));
        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String errorCode, String failJson) {

    }

}
