/*
 * Default presenter the factory can return for an activity.
 */
package com.gx.dfttsdk.news.core.common.presenter;

import android.app.Activity;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.Presenter;

/**
 * The presenter the SDK's factory gives an activity that names no presenter of its own: it only
 * keeps the activity it was made for.
 */
public class NewsPresenter extends Presenter<Activity> {

    private final Activity activity;

    /**
     * The only constructor takes the activity, so RequiresPresenter's newInstance cannot build
     * this class. It comes from the factory.
     */
    public NewsPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * This is set at construction, so unlike getView it is never null before create.
     */
    public Activity getActivity() {
        return activity;
    }
}
