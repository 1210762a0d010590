package com.oa.prirolin.news;

import com.oa.prirolin.base.BaseContract;

public class BasePresenterImpl<T extends BaseContract.BaseView> implements BaseContract.BasePresenter<T> {

    protected T view;

    protected b.a.a.a_2 disposables;

    protected void disposeAll() {
        if (disposables != null) {
            disposables.a();
        }
    }

    @Override
    public void detachView() {
        this.view = null;
        disposeAll();
    }

    protected void addDisposable(b.a.a.b_2 d) {
        if (disposables == null) {
            disposables = new b.a.a.a_2();
        }
        disposables.b(d);
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }
}
