/*
 * Receives the result of the sign-info request for a sign-in page and queues follow-up work
 * through UiThreadRunner. On success it stores the raw response under config_signinfos and queues
 * SignSaveTask with it; on failure it queues NetErrorToast, and on stop it queues SignStopTask.
 * The forceRefresh flag is passed on to SignSaveTask.
 */
package com.oa.prirolin.signin;

import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.UiThreadRunner;

class SignInfoCallback implements NetworkHelper.ResponseCallback<String> {
    final SignInPage signPage;
    final BaseTaskActivity activity;
    final boolean forceRefresh;

    SignInfoCallback(SignInPage signPage, BaseTaskActivity activity, boolean forceRefresh) {
        this.signPage = signPage;
        this.activity = activity;
        this.forceRefresh = forceRefresh;
    }

    public void onStart(String requestUrl) {
    }

    public void onSuccess(String result, String requestUrl) {
        // Stored before the UI work is queued, so the cache already holds this result when
        // SignSaveTask runs.
        Setting.saveParam(SignInfoCallback.this.signPage.context, "config_signinfos", result);
        UiThreadRunner.runOnUiThread(new SignSaveTask(this, result));
    }

    public void onFail(NetworkHelper.ErrorType errorType, String result, String requestUrl) {
        UiThreadRunner.runOnUiThread(new NetErrorToast(this));
    }

    public void onStop(String requestUrl) {
        UiThreadRunner.runOnUiThread(new SignStopTask(this));
    }
}
