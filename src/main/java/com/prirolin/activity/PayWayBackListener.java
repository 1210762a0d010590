/*
 * Closes PayWayListActivity by calling finish on it when the view it is attached to is clicked.
 */
package com.prirolin.activity;

import android.view.View;

class PayWayBackListener implements View.OnClickListener {
    final PayWayListActivity activity;

    PayWayBackListener(PayWayListActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
    	activity.finish();
    }
}
