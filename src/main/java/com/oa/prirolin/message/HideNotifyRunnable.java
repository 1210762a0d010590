/*
 * Hides the activity's notice bar again; NetworkErrorRunnable queues it 1700 ms after showing that
 * bar.
 */
package com.oa.prirolin.message;

import android.view.View;

class HideNotifyRunnable implements Runnable {

    final NetworkErrorRunnable host;

    HideNotifyRunnable(NetworkErrorRunnable host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.notifyView.setVisibility(View.GONE);
    }
}
