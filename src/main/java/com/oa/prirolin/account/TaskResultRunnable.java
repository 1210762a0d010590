/*
 * Carries a parsed coin result to the UI thread and passes it to the caller's callback, if one was
 * given.
 */
package com.oa.prirolin.account;

import com.oa.prirolin.entity.TaskResult;

/**
 * Hands the parsed coin request result to the caller on the UI thread.
 */
final class TaskResultRunnable implements Runnable {
    final TaskCoinCallback owner;
    final TaskResult result;

    TaskResultRunnable(TaskCoinCallback owner, TaskResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // The callback is read when this runs, not when it was built.
        if (owner.callback != null) {
            owner.callback.onResult(result);
        }
    }
}
