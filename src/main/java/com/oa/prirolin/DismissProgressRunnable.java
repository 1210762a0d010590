/*
 * Dismisses the task activity's progress dialog if one was created; a null taskDialog makes this a
 * no-op.
 */
package com.oa.prirolin;

class DismissProgressRunnable implements Runnable {
    final TaskRequestCallback callback;

    DismissProgressRunnable(TaskRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback.activity.taskDialog != null) {
            this.callback.activity.taskDialog.dismiss();
        }
    }
}
