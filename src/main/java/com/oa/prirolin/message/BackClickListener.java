/*
 * Back button handler in the title bar: it goes through the activity's back handling, so in-page
 * history is walked before the screen closes.
 */
package com.oa.prirolin.message;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final IntegralActivity activity;

    BackClickListener(IntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
