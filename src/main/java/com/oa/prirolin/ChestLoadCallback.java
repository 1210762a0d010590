/*
 * Network callback for loading a chest on TaskActivity. A successful response is parsed into a
 * Chest stored on the activity, and a TaskUpdateTask is then posted to the UI thread. Start,
 * failure and stop events do nothing.
 */
package com.oa.prirolin;

import com.oa.prirolin.entity.Chest;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class ChestLoadCallback implements com.oa.prirolin.mobiletool.NetworkHelper.ResponseCallback<String> {
    final TaskActivity activity;
    final boolean refresh;

    ChestLoadCallback(TaskActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String response, String url) {
        // The field is assigned before the UI task is posted, so TaskUpdateTask sees the new
        // chest.
        activity.chest = JsonUtils.fromJson(Chest.class, response);
        UiThreadRunner.runOnUiThread(new TaskUpdateTask(this));
    }

    @Override
    public void onFail(com.oa.prirolin.mobiletool.NetworkHelper.ErrorType error, String url, String message) {
    }

    @Override
    public void onStop(String url) {
    }
}
