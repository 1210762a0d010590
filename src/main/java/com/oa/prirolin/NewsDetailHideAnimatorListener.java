/*
 * Completes hiding the loading indicator when its animation ends: the loading text is removed from
 * layout, and any titanicAnimator is cancelled and released.
 */
package com.oa.prirolin;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class NewsDetailHideAnimatorListener implements ViewPropertyAnimatorListener {

    final NewsDetailActivity activity;

    NewsDetailHideAnimatorListener(NewsDetailActivity newsDetailActivity) {
        activity = newsDetailActivity;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        activity.loadingText.setVisibility(View.GONE);
        // The null check handles an animator that was never created or was already cleared;
        // setting the field to null prevents a second cancel.
        if (activity.titanicAnimator != null) {
            activity.titanicAnimator.cancel();
            activity.titanicAnimator = null;
        }
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
