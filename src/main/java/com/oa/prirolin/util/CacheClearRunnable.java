/*
 * Logs the current account out with the context of the click listener that started the clear task.
 * ClearDataTask posts it to the UI thread.
 */
package com.oa.prirolin.util;

import com.oa.prirolin.account.AccountManager;

class CacheClearRunnable implements Runnable {
    CacheClearRunnable(ClearDataTask task) {
        this.task = task;
    }

    final ClearDataTask task;

    @Override
    public void run() {
        AccountManager.getInstance(task.parent.context).logout(task.parent.context);
    }
}
