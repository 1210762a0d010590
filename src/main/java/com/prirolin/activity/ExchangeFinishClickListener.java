/*
 * Click handler that closes the ExchangeActivity it was built with, whichever view was clicked.
 */
package com.prirolin.activity;

import android.view.View;

class ExchangeFinishClickListener implements View.OnClickListener {
    final ExchangeActivity activity;

    ExchangeFinishClickListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
