/*
 * Sends the title-bar back arrow through FeedbackActivity.onBackPressed, so whatever back handling
 * that activity has also applies to the arrow.
 */
package com.oa.prirolin;

import android.view.View;

/**
 * Back arrow of the feedback title bar: leaves the screen as the back key does.
 */
class FeedbackBackClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackBackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
