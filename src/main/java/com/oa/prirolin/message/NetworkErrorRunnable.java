/*
 * Shows the notice bar with a network-unavailable message, then queues HideNotifyRunnable to hide
 * it 1700 ms later.
 */
package com.oa.prirolin.message;

import android.view.View;

import com.oa.prirolin.util.UiThreadRunner;

class NetworkErrorRunnable implements Runnable {

    final IntegralActivity activity;

    NetworkErrorRunnable(IntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.notifyText.setText("网络不可用");
        activity.notifyView.setVisibility(View.VISIBLE);
        UiThreadRunner.getHandler().postDelayed(new HideNotifyRunnable(this), 1700);
    }
}
