/*
 * Handles the network reply for one task request. Success is parsed into a TaskResult and shown by
 * TaskSuccessRunnable, failure shows a network-error toast, and stop dismisses the progress
 * dialog. Each step is posted to the UI thread through UiThreadRunner.
 */
package com.oa.prirolin;

import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.entity.TaskResult;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class TaskRequestCallback implements NetworkHelper.ResponseCallback<String> {
    final TaskActivity activity;
    final TaskInfo.TaskBean bean;
    /**
     * The task URL given at construction, later used to mark or remove the task. It is kept apart
     * from the url argument each callback receives.
     */
    final String url;

    TaskRequestCallback(TaskActivity activity, TaskInfo.TaskBean bean, String url) {
        this.activity = activity;
        this.bean = bean;
        this.url = url;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String response, String url) {
        TaskResult result = JsonUtils.fromJson(TaskResult.class, response);
        UiThreadRunner.runOnUiThread(new TaskSuccessRunnable(this, result));
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String url, String response) {
        UiThreadRunner.runOnUiThread(new NetErrorRunnable(this));
    }

    @Override
    public void onStop(String url) {
        UiThreadRunner.runOnUiThread(new DismissProgressRunnable(this));
    }
}
