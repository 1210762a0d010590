/*
 * Network callback for an invite-code submission. A reply body is parsed as a TaskResult and shown
 * on the UI thread through VerifyResultRunnable. A failed request instead posts a network-error
 * toast.
 */
package com.oa.prirolin;

import com.oa.prirolin.entity.TaskResult;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class InviteVerifyCallback implements NetworkHelper.ResponseCallback<String> {
    final InviteActivity activity;

    InviteVerifyCallback(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {

    }

    @Override
    public void onStop(String tag) {
    }

    @Override
    public void onSuccess(String ret, String tag) {
        // A null body, or an exception while parsing, returns without posting anything, so no
        // message reaches the user.
        if (ret != null) {
            try {
                TaskResult result = JsonUtils.fromJson(TaskResult.class, ret);
                UiThreadRunner.runOnUiThread(new VerifyResultRunnable(this, result));
            } catch (Exception ex) {
                return;
            }

        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType error, String tag, String msg) {
        //显示错误
        UiThreadRunner.runOnUiThread(new InviteNetErrorRunnable(this));
    }
}
