/*
 * Holds the presenter's view, set by attachView, and offers lifecycle hooks that do nothing by
 * default.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.basemvp;

import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;

/**
 * Base of the screens' presenters: holds the view it is attached to.
 */
public class BasePresenter<V extends Contract.BaseView> {
    public V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public String getString(int resId) {
        // Reads the string through the view's context, so attachView must have run first.
        return mView.getContext().getString(resId);
    }
}
