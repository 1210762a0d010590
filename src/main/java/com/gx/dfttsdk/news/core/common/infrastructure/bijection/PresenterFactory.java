/*
 * Used through LifecycleDelegate when an activity has no RequiresPresenter annotation.
 */
package com.gx.dfttsdk.news.core.common.infrastructure.bijection;

import android.app.Activity;

/**
 * Makes the presenter of an activity that names none with RequiresPresenter.
 */
public interface PresenterFactory {
    Presenter createPresenter(Activity activity);
}
