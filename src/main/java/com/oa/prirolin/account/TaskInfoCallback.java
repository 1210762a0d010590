/*
 * Receives the task list reply for TaskManager: it parses the body into TaskInfo, stores it in the
 * manager's package-visible field, and calls updateTasks only when parsing yielded an object;
 * failures change nothing.
 */
package com.oa.prirolin.account;

import android.content.Context;
import android.util.Log;

import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.JsonUtils;

class TaskInfoCallback implements NetworkHelper.ResponseCallback<String> {
    final Context context;
    final TaskManager owner;

    TaskInfoCallback(TaskManager taskManager, Context context) {
        this.owner = taskManager;
        this.context = context;
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String message, String response) {
    }

    @Override
    public void onStart(String message) {
    }

    @Override
    public void onStop(String message) {
    }

    @Override
    public void onSuccess(String message, String response) {
        // The previous value is replaced even when parsing gives null, before the check below.
        this.owner.taskInfo = JsonUtils.fromJson(TaskInfo.class, message);
        Log.e("devtask", "taskInfo:" + this.owner.taskInfo);
        if (this.owner.taskInfo != null) {
            this.owner.updateTasks(this.owner.taskInfo, this.context);
        }
    }
}
