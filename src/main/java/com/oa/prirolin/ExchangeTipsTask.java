/*
 * Runs for the task screen after a load. Unless the activity is gone, it posts message 0 to the
 * activity's handler when the task info holds at least one exchange tip, and then updates the task
 * list.
 */
package com.oa.prirolin;

import android.os.Build;

class ExchangeTipsTask implements Runnable {
    final TaskListLoadCallback owner;

    ExchangeTipsTask(TaskListLoadCallback taskListLoadCallback) {
        this.owner = taskListLoadCallback;
    }

    @Override
    public void run() {
        // isDestroyed exists only from API 17, so older versions check isFinishing instead; apart
        // from that check, both branches do the same.
        if (Build.VERSION.SDK_INT >= 17) {
            if (!this.owner.activity.isDestroyed()) {
                if (!(this.owner.activity.taskInfo == null || this.owner.activity.taskInfo.getExchangeTips() == null || this.owner.activity.taskInfo.getExchangeTips().size() <= 0)) {
                    this.owner.activity.handler.sendEmptyMessage(0);
                }
                this.owner.activity.updateTaskList();
                return;
            }
            return;
        }
        if (!this.owner.activity.isFinishing()) {
            if (!(this.owner.activity.taskInfo == null || this.owner.activity.taskInfo.getExchangeTips() == null || this.owner.activity.taskInfo.getExchangeTips().size() <= 0)) {
                this.owner.activity.handler.sendEmptyMessage(0);
            }
            this.owner.activity.updateTaskList();
        }
    }
}
