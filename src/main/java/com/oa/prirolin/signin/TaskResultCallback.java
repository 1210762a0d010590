/*
 * Receives the coin-task server result started by completeTask. It posts the handling to the UI
 * thread through UiThreadRunner, together with the task and award dialog it was built with.
 */
package com.oa.prirolin.signin;

import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.ui.widget.AwardDialog;
import com.oa.prirolin.util.UiThreadRunner;

class TaskResultCallback implements BaseTaskActivity {
    final AwardDialog dialog;
    final TaskInfo.TaskBean task;
    final RewardAdLoader host;

    TaskResultCallback(RewardAdLoader host, AwardDialog dialog, TaskInfo.TaskBean task) {
        this.host = host;
        this.dialog = dialog;
        this.task = task;
    }

    @Override
    public void onResult(Object obj) {
        UiThreadRunner.runOnUiThread(new TaskResultRunnable(this, obj));
    }
}
