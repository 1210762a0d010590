/*
 * Applies a coin-task result on the UI thread. It first closes the loader's loading dialog if one
 * exists, then shows a network-error toast for a null result. Otherwise the result is read as a
 * TaskResult. Success codes 1 and 2 close the award dialog and open the follow-up task dialog. Any
 * other code closes the award dialog and toasts the server message when it is not empty.
 */
package com.oa.prirolin.signin;

import android.text.TextUtils;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.TaskResult;
import com.oa.prirolin.util.ToastUtils;

class TaskResultRunnable implements Runnable {
    final TaskResultCallback owner;
    final Object result;

    TaskResultRunnable(TaskResultCallback owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.host.dialog != null) {
            owner.host.dialog.dismiss();
        }
        if (result == null) {
            com.oa.prirolin.mobiletool.ToastUtils.showToastResource(R.string.net_error);
        } else {
            // The cast throws if the callback delivers anything other than a TaskResult.
            TaskResult taskResult = (TaskResult) result;
            if (taskResult.getSuccess() == 1 || taskResult.getSuccess() == 2) {
                if (owner.dialog != null) {
                    owner.dialog.dismiss();
                }
                owner.host.showTaskDialog(owner.task);
            } else {
                if (owner.dialog != null) {
                    owner.dialog.dismiss();
                }
                if (!TextUtils.isEmpty(taskResult.getMessage())) {
                    ToastUtils.showLongMessage(owner.host.context, taskResult.getMessage());
                }
            }
        }
    }
}
