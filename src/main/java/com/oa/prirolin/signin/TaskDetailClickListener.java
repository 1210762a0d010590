/*
 * Cancel handler of the task confirmation dialog. It calls CoinTaskApi.addTaskCoinsDefault with
 * the task's code, an empty second argument and the loader's context.
 */
package com.oa.prirolin.signin;

import android.view.View;

import com.oa.prirolin.account.CoinTaskApi;
import com.oa.prirolin.entity.TaskInfo;

class TaskDetailClickListener implements View.OnClickListener {
    final TaskInfo.TaskBean task;
    final RewardAdLoader host;

    TaskDetailClickListener(RewardAdLoader host, TaskInfo.TaskBean task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        CoinTaskApi.addTaskCoinsDefault(task.getTaskCode(), "", host.context);
    }
}
