/*
 * Parses a successful network response into a ChestResult and hands it to TaskRewardRunnable on
 * the UI thread. Start, stop and failure events are ignored, so a failed request shows nothing to
 * the user.
 */
package com.oa.prirolin;

import com.oa.prirolin.entity.ChestResult;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class ChestResultCallback implements NetworkHelper.ResponseCallback<String> {
    final TaskActivity activity;

    ChestResultCallback(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String response, String url) {
        // Parsing happens here, before the hop to the UI thread.
        ChestResult result = JsonUtils.fromJson(ChestResult.class, response);
        UiThreadRunner.runOnUiThread(new TaskRewardRunnable(this, result));
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String url, String response) {
    }

    @Override
    public void onStop(String url) {
    }
}
