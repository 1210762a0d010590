/*
 * Only hides the refresh indicator of the task activity's refresh layout.
 */
package com.oa.prirolin;

class StopRefreshTask implements Runnable {
    final TaskListLoadCallback owner;

    StopRefreshTask(TaskListLoadCallback taskListLoadCallback) {
        this.owner = taskListLoadCallback;
    }

    @Override
    public void run() {
        this.owner.activity.refreshLayout.setRefreshing(false);
    }
}
