/*
 * LifecycleDelegate.create calls it once per activity.
 */
package com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate;

import com.gx.dfttsdk.news.core.common.infrastructure.expansion.BeamBaseActivity;

/**
 * Makes the delegate of each BeamBaseActivity.
 */
public interface ActivityDelegateFactory {
    ActivityDelegate createDelegate(BeamBaseActivity activity);
}
