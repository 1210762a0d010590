/*
 * Delayed show step for the loading indicator.
 */
package com.oa.prirolin.ui.widget;

import android.view.View;

class ShowIndicatorRunnable implements Runnable {
    final AVLoadingIndicatorView view;

    ShowIndicatorRunnable(AVLoadingIndicatorView indicatorView) {
        this.view = indicatorView;
    }

    public void run() {
        // The pending-show flag is cleared in every case. The view becomes visible and records its
        // show time only if no dismiss happened in the meantime.
        this.view.postedShow = false;
        if (!this.view.dismissed) {
            this.view.startTime = System.currentTimeMillis();
            this.view.setVisibility(View.VISIBLE);
        }

    }
}
