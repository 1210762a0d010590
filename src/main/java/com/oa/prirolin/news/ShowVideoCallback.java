/*
 * Network callback for a video request. A successful reply is parsed into a WatchVideo and posted
 * to ShowVideoRunnable; start, stop and failure are all ignored.
 */
package com.oa.prirolin.news;

import com.oa.prirolin.entity.WatchVideo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * 视频接口的网络响应回调，成功后回到主线程添加视频。
 */
class ShowVideoCallback implements NetworkHelper.ResponseCallback<String> {

    final VideoRewardPresenter presenter;

    ShowVideoCallback(VideoRewardPresenter presenter) {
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
        // An unparsable reply or a missing view posts nothing. Because failures are ignored too,
        // the view gets no video in those cases.
        if (video != null && presenter.view != null) {
            UiThreadRunner.runOnUiThread(new ShowVideoRunnable(this, video));
        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String errorCode, String failJson) {

    }

}
