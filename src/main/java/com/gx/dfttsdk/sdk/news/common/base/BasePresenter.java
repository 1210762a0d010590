/*
 * Gives the SDK's presenters a context taken from whatever view they drive, the default event bus,
 * and one reusable message object per presenter. It also supplies the application context and
 * empty lifecycle hooks for subclasses. The empty @Subscribe method gives every presenter a
 * subscriber method, which EventBus requires of any object registered on it. getContext and
 * startActivity both go through getView, so after the view is gone they return null and do nothing
 * respectively.
 */
package com.gx.dfttsdk.sdk.news.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.Presenter;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the news SDK's presenters: the view is the SDK's activity or fragment, and getContext is
 * the activity it lives in.
 */
public class BasePresenter<V> extends Presenter<V> {

    /**
     * The view under its old name (the activity or fragment this presenter drives).
     */
    public V getActivity() {
        return getView();
    }

    public Context getContext() {
        V view = getView();
        // Checked in this order. A fragment that is not attached gives its null activity, and a
        // missing or other kind of view gives null.
        if (view instanceof Activity) {
            return (Context) view;
        }
        if (view instanceof Fragment) {
            return ((Fragment) view).getActivity();
        }
        if (view instanceof android.view.View) {
            return ((android.view.View) view).getContext();
        }
        return null;
    }

    /**
     * The bus a presenter registers on while it wants the SDK's events (channel changes, font size).
     */
    public EventBus eventBus = EventBus.getDefault();

    /**
     * The message a presenter fills and posts on eventBus.
     */
    public EventMessage eventMessage = new EventMessage();

    /**
     * The host's Application, for what outlives the screen (settings).
     */
    protected Context appContext = DFTTSdkNews.getInstance().getContext();

    /**
     * Whether the view is gone (after onDestroy).
     */
    protected boolean isDetached() {
        return getView() == null;
    }

    /**
     * Whether a refresh asked for now is to be skipped; none is by default.
     */
    protected boolean shouldSkipRefresh() {
        return false;
    }

    /**
     * The SDK's events on the main thread (a presenter registered on eventBus overrides it).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
    }

    /**
     * Starts a screen from the view (its activity, or the fragment's).
     */
    public void startActivity(Intent intent) {
        V view = getView();
        // A fragment starts the screen itself. Otherwise the context is used, and without one
        // nothing starts.
        if (view instanceof Fragment) {
            ((Fragment) view).startActivity(intent);
        } else if (getContext() != null) {
            getContext().startActivity(intent);
        }
    }

    /**
     * Empty hooks for subclasses; this class never calls them itself.
     */
    protected void onStart() {
    }

    protected void onStop() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }
}
