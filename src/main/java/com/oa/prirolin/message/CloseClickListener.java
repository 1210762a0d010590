/*
 * Close button handler in the title bar: it finishes the activity at once and skips the web
 * history that back would walk.
 */
package com.oa.prirolin.message;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final IntegralActivity activity;

    CloseClickListener(IntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
