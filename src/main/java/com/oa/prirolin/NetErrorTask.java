/*
 * Runs on the task activity: stops the refresh indicator and shows the network-error text as a
 * short toast.
 */
package com.oa.prirolin;

import android.app.Activity;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ToastUtils;

class NetErrorTask implements Runnable {
    final TaskListLoadCallback owner;

    NetErrorTask(TaskListLoadCallback taskListLoadCallback) {
        this.owner = taskListLoadCallback;
    }

    @Override
    public void run() {
        this.owner.activity.refreshLayout.setRefreshing(false);
        ToastUtils.showShortMessage((Activity) this.owner.activity, this.owner.activity.getString(R.string.net_error));
    }
}
