/*
 * Network handler for the task list. A response that parses to TaskInfo is saved raw under
 * config_getTaskList and shown through ExchangeTipsTask. On a first load, not a reload, it also
 * requests chest info. A failure posts NetErrorTask, and each stop posts StopRefreshTask.
 */
package com.oa.prirolin;

import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class TaskListLoadCallback implements NetworkHelper.ResponseCallback<String> {
    final TaskActivity activity;
    final boolean reload;

    TaskListLoadCallback(TaskActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    public void onSuccess(String payload, String timestamp) {
        // The field is assigned even when parsing yields null, which replaces any earlier value.
        this.activity.taskInfo = JsonUtils.fromJson(TaskInfo.class, payload);
        if (this.activity.taskInfo != null) {
            Setting.saveParam(activity, "config_getTaskList", payload);
            UiThreadRunner.runOnUiThread(new ExchangeTipsTask(this));
            if (!reload) {
                activity.fetchChestInfo(activity, false);
            }
        }
    }

    public void onFail(NetworkHelper.ErrorType errorType, String message, String timestamp) {
        UiThreadRunner.runOnUiThread(new NetErrorTask(this));
    }

    public void onStart(String timestamp) {
    }

    public void onStop(String timestamp) {
        UiThreadRunner.runOnUiThread(new StopRefreshTask(this));
    }
}
