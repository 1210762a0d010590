/*
 * Turns the reply to a WeChat bind request into feedback on WechatBindActivity, whose
 * loadingDialog field it reads and closes. onSuccess parses the reply into a Common on the
 * callback's own thread and only then posts the view work. onFail shows a generic network error,
 * and onStop closes the dialog, so no outcome leaves it spinning. The posted tasks of onSuccess
 * and onFail first check that the activity is not finishing.
 */
package com.prirolin.activity;

import android.text.TextUtils;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.Common;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * Network callback of the WeChat bind request: shows the server's answer and closes the bind screen
 * once the bind succeeded. All view work is posted to the UI thread.
 */
class BindWechatCallback implements NetworkHelper.ResponseCallback<String> {
    final WechatBindActivity activity;

    BindWechatCallback(WechatBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onStop(String tag) {
        // The loading dialog goes away whether the request succeeded or failed.
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onSuccess(String response, String tag) {
        // Parsed before posting, so the JSON work stays on the callback's thread; a malformed
        // reply gives null, which is handled below.
        final Common result = JsonUtils.fromJson(Common.class, response);
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (result == null) {
                    ToastUtils.showLongMessage(activity, activity.getString(R.string.net_error));
                    return;
                }
                // The server's message is shown whether or not the bind worked; for example,
                // success 0 with a reason still toasts the reason but keeps the screen open.
                if (!TextUtils.isEmpty(result.getMessage())) {
                    ToastUtils.showLongMessage(activity, result.getMessage());
                }
                // The pay-way and exchange screens re-read the account when they resume.
                if (result.getSuccess() == 1) {
                    // Only success == 1 closes the screen; any other value leaves the user on it.
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String response, String tag) {
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    ToastUtils.showLongMessage(activity, activity.getString(R.string.net_error));
                }
            }
        });
    }
}
