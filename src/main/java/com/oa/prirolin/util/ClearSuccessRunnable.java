/*
 * Runs on the UI thread after ClearDataTask finishes. It closes the task's progress dialog and
 * shows the clean-success toast.
 */
package com.oa.prirolin.util;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.ToastUtils;

class ClearSuccessRunnable implements Runnable {
    ClearSuccessRunnable(ClearDataTask task) {
        this.task = task;
    }

    final ClearDataTask task;

    @Override
    public void run() {
        task.progressDialog.dismiss();
        ToastUtils.showToastResource(R.string.clean_success);
    }
}
