/*
 * Pairs a presenter, attached to and detached from a view, with a view that reports completion or
 * errors and supplies its Activity and lifecycle binding.
 */
package com.oa.prirolin.base;

import android.app.Activity;

import com.uber.autodispose.AutoDisposeConverter;

public interface BaseContract {

    interface BasePresenter<T> {
        void attachView(T view);
        void detachView();
    }

    interface BaseView{
        void complete();
        void showError();
        //和Activity的生命周期绑定
        <T> AutoDisposeConverter<T> bindAutoDispose();
        //获取Activity
        Activity getActivity();
    }
}
