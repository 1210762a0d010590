/*
 * A swipe-to-refresh gesture reloads the task list by calling loadTasks with true.
 */
package com.oa.prirolin;

import android.support.v4.widget.SwipeRefreshLayout;

class TaskRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TaskActivity activity;

    TaskRefreshListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadTasks(true);
    }
}
