package com.oa.prirolin.news;

class ErrorConsumer implements b.a.c.f<Throwable> {

    final BaiduSearchPresenter presenter;

    ErrorConsumer(BaiduSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        presenter.loading = false;
    }
}
