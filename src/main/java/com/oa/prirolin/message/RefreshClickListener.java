/*
 * Fail-view tap handler: it asks the activity to reload the page, and the activity checks the
 * network first.
 */
package com.oa.prirolin.message;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final IntegralActivity activity;

    RefreshClickListener(IntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadPage();
    }
}
