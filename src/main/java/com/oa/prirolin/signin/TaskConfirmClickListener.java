/*
 * Confirm handler of the task confirmation dialog. It passes its task and dialog to
 * RewardAdLoader.completeTask, which requests the coins; the result handler then closes the
 * dialog.
 */
package com.oa.prirolin.signin;

import android.view.View;

import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.ui.widget.AwardDialog;

class TaskConfirmClickListener implements View.OnClickListener {
    final TaskInfo.TaskBean task;
    final RewardAdLoader host;
    final AwardDialog dialog;

    TaskConfirmClickListener(RewardAdLoader host, TaskInfo.TaskBean task, AwardDialog dialog) {
        this.host = host;
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        host.completeTask(task, dialog);
    }
}
