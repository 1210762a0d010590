/*
 * Error handler for BaiduSearchPresenter loads. It only clears loading, so the next
 * loadBaiduSearch is not blocked, and it drops the error itself.
 */
package com.oa.prirolin.news;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {

    final BaiduSearchPresenter presenter;

    ErrorConsumer(BaiduSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        presenter.loading = false;
    }
}
