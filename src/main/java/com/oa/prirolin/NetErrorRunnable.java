/*
 * Shows a short toast with the net_error string in the task activity. TaskRequestCallback posts
 * this to the UI thread when a request fails.
 */
package com.oa.prirolin;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ToastUtils;

class NetErrorRunnable implements Runnable {
    final TaskRequestCallback callback;

    NetErrorRunnable(TaskRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils.showShortMessage(this.callback.activity, this.callback.activity.getString(R.string.net_error));
    }
}
