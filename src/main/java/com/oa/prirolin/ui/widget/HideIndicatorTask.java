/*
 * Hides the loading indicator when run: clears its postedHide flag, resets startTime to -1 and
 * sets the view to GONE.
 */
package com.oa.prirolin.ui.widget;

import android.view.View;

class HideIndicatorTask implements Runnable {
    final AVLoadingIndicatorView indicator;

    HideIndicatorTask(AVLoadingIndicatorView indicator) {
        this.indicator = indicator;
    }

    public void run() {
        this.indicator.postedHide = false;
        this.indicator.startTime = -1L;
        this.indicator.setVisibility(View.GONE);
    }
}
