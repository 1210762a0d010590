package com.oa.prirolin;

import com.oa.prirolin.adapter.TaskAdapter;
import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.signin.TaskCompleteHelper;

/**
 * Routes the task adapter's two buttons: getReward completes the task, and go starts it through a
 * TaskCompleteHelper.
 */
class TaskRewardListener implements TaskAdapter.GetRewardListener {
    final TaskActivity activity;

    TaskRewardListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getReward(TaskInfo.TaskBean task) {
        this.activity.completeTask(task);
    }

    @Override
    public void go(TaskInfo.TaskBean task) {
        // The helper is created on the first go and kept on the activity for later taps.
        if (this.activity.taskPresenter == null) {
            this.activity.taskPresenter = new TaskCompleteHelper(this.activity);
        }
        this.activity.taskPresenter.startTask(task);
    }
}
