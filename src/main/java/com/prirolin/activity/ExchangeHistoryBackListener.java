/*
 * Title bar listener for ExchangeHistoryActivity; a tap finishes the activity, returning the user
 * to the screen that opened it.
 */
package com.prirolin.activity;

import android.view.View;

/**
 * Back button in the title bar. It closes the exchange history screen.
 */
class ExchangeHistoryBackListener implements View.OnClickListener {
    final ExchangeHistoryActivity activity;

    ExchangeHistoryBackListener(ExchangeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
