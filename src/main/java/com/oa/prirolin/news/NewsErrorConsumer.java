/*
 * RxJava error consumer that clears the presenter's loading flag at once, then posts
 * ShowErrorRunnable to show the error state.
 */
package com.oa.prirolin.news;

import com.oa.prirolin.util.UiThreadRunner;

/**
 * 信息流请求的异常消费者：结束加载状态并在主线程显示错误态。
 */
class NewsErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    final VideoRewardPresenter presenter;

    NewsErrorConsumer(VideoRewardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) {
        // The flag is cleared on the calling thread, before the UI post is queued.
        presenter.loading = false;
        UiThreadRunner.runOnUiThread(new ShowErrorRunnable(this));
    }

}
