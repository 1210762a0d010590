/*
 * Base presenter that holds the attached view and the Rx subscriptions. Subclasses register each
 * subscription through addDisposable, so detachView can drop the view and cancel every
 * subscription together.
 */
package com.oa.prirolin.news;

import com.oa.prirolin.base.BaseContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenterImpl<T extends BaseContract.BaseView> implements BaseContract.BasePresenter<T> {

    protected T view;

    protected CompositeDisposable disposables;

    protected void disposeAll() {
        if (disposables != null) {
            // clear, unlike dispose, leaves the composite usable, so subscriptions added after a
            // detach are still tracked.
            disposables.clear();
        }
    }

    @Override
    public void detachView() {
        this.view = null;
        disposeAll();
    }

    protected void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }
}
