/*
 * Static holder for the two factories the SDK sets at init. ActivityDelegate creation and
 * PresenterHelper read them, and a missing factory makes both quietly produce nothing.
 */
package com.gx.dfttsdk.news.core.common.infrastructure;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.BeamAppCompatActivity;
import com.gx.dfttsdk.news.core.common.infrastructure.bijection.PresenterFactory;
import com.gx.dfttsdk.news.core.common.infrastructure.expansion.BeamBaseActivity;
import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegate;
import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegateFactory;

/**
 * Holds the factories the SDK sets at init (AbsNewsDFTTSdk.initCoreBeam): the one that makes each
 * BeamBaseActivity's delegate and the one that makes a presenter for an activity that names none.
 */
public final class LifecycleDelegate {

    /**
     * This is a plain static with no lock. A factory set later affects only delegates created
     * after that, since create calls it fresh on every call.
     */
    private static ActivityDelegateFactory activityDelegateFactory;
    private static PresenterFactory presenterFactory;

    private LifecycleDelegate() {
    }

    public static void setActivityDelegateFactory(ActivityDelegateFactory factory) {
        activityDelegateFactory = factory;
    }

    public static void setPresenterFactory(PresenterFactory factory) {
        presenterFactory = factory;
    }

    /**
     * PresenterHelper calls this for an activity without RequiresPresenter, and null there means
     * no presenter.
     */
    public static PresenterFactory getPresenterFactory() {
        return presenterFactory;
    }

    /**
     * The delegate for the activity, or null when it is no BeamBaseActivity or no factory is set.
     */
    public static ActivityDelegate create(BeamAppCompatActivity activity) {
        // Both checks come first so the cast below cannot fail. Callers must handle a null
        // delegate.
        if (activityDelegateFactory == null || !(activity instanceof BeamBaseActivity)) {
            return null;
        }
        return activityDelegateFactory.createDelegate((BeamBaseActivity) activity);
    }
}
