/*
 * Creates the presenter for an activity or fragment in onCreate and then relays the lifecycle to
 * it. Every relay does nothing when no presenter was made.
 */
package com.gx.dfttsdk.news.core.common.infrastructure.bijection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gx.dfttsdk.news.core.common.infrastructure.LifecycleDelegate;

/**
 * Creates the presenter named by the view's RequiresPresenter annotation (for an activity without
 * one, the LifecycleDelegate's factory makes it) and passes the view's lifecycle on to it.
 */
class PresenterHelper<PresenterType extends Presenter> {

    private final Object view;
    private PresenterType presenter;

    PresenterHelper(Object view) {
        this.view = view;
    }

    public PresenterType getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedState) {
        // RequiresPresenter is inherited, so a subclass of an annotated class gets its parent's
        // presenter.
        RequiresPresenter annotation = view.getClass().getAnnotation(RequiresPresenter.class);
        try {
            if (annotation != null) {
                // newInstance needs an accessible no-argument constructor, or it throws one of the
                // two exceptions caught below.
                presenter = (PresenterType) annotation.value().newInstance();
            } else if (view instanceof Activity && LifecycleDelegate.getPresenterFactory() != null) {
                presenter = (PresenterType) LifecycleDelegate.getPresenterFactory().createPresenter((Activity) view);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            // A presenter that cannot be built stops creation with an unchecked exception instead
            // of leaving the view without one.
            throw new RuntimeException("Presenter of " + view.getClass().getName() + " can't be created", e);
        }
        if (presenter != null) {
            presenter.create(view, savedState);
        }
    }

    public void onActivityCreated() {
        if (presenter != null) {
            presenter.createView(view);
        }
    }

    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    public void onDestroy() {
        if (presenter != null) {
            // This relays only onDestroyView, so the presenter and its view survive. Full teardown
            // waits for onFinishing.
            presenter.onDestroyView();
        }
    }

    public void onFinishing() {
        if (presenter != null) {
            // destroy runs onDestroy and then drops the view. Calls after this still reach the
            // same presenter object.
            presenter.destroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (presenter != null) {
            presenter.onSave(outState);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onResult(requestCode, resultCode, data);
        }
    }
}
