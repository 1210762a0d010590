/*
 * Base for the app's fragments that inflates a layout once and keeps it, binds views with
 * ButterKnife, and runs subclass setup through initViews, initData and initListeners in that
 * order. It also attaches an optional presenter as the view and detaches it on destroy. When the
 * subclass carries BindEventBus, it registers with the event bus. It reports page start and end to
 * Umeng analytics under the title from getTitle. Rx streams converted with bindAutoDispose are
 * disposed when the fragment stops.
 */
package com.oa.prirolin.fragemnt;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.ButterKnife;

import com.oa.prirolin.base.BaseContract;
import com.oa.prirolin.util.BindEventBus;
import com.oa.prirolin.util.EventBusHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

public abstract class BaiduBaseFragment<T extends BaseContract.BasePresenter> extends Fragment implements BaseContract.BaseView {
    private String title;
    protected boolean userVisible;
    protected Context context;
    protected FragmentActivity activity;
    protected LayoutInflater inflater;
    protected View rootView;

    public BaiduBaseFragment() {
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions wrapped with this converter are disposed at ON_STOP, so work started while
        // shown ends once the fragment stops.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP));
    }

    public FragmentActivity getFragmentActivity() {
        return super.getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is read once here, before any view exists, and reused by onResume and onPause,
        // so getTitle must not depend on views.
        this.title = this.getTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.register(this);
        }

        // The first call inflates and initializes; later calls reuse the cached rootView, so
        // initViews, initData and initListeners run once per fragment instance.
        if (this.rootView == null) {
            this.activity = this.getFragmentActivity();
            this.context = this.activity;
            this.inflater = inflater;
            this.rootView = inflater.inflate(this.getLayoutId(), container, false);
            ButterKnife.bind(this, this.rootView);
            this.initViews();
            // The presenter is attached after initViews and before initData, so data loading can
            // already report back to the view.
            if (this.presenter != null) {
                this.presenter.attachView(this);
            }

            this.initData();
            this.initListeners();
        } else {
            // 先判断是否被add过
            if (rootView.getParent() != null) {
                // A view can have only one parent, so the cached view must leave its old container
                // before the framework adds it again.
                ViewParent parent = rootView.getParent();
                ((ViewGroup) parent).removeView(rootView); // 把当前View从它的父控件中移除
            }
            if (presenter != null) {
                presenter.attachView(this);
            }
        }

        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.unregister(this);
        }

        // detachView ends the presenter's link to this view; presenter stays null unless a
        // subclass sets it, since nothing here assigns it.
        if (this.presenter != null) {
            this.presenter.detachView();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.title);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.title);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // userVisible mirrors the pager visibility hint for subclasses to read.
        this.userVisible = isVisibleToUser;
    }

    public abstract String getTitle();

    public abstract void initViews();

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initListeners();

    protected T presenter;

}
