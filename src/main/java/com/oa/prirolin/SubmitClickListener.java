/*
 * Acts both as the button's click listener and as the NetworkHelper callback for its own request.
 * onClick reads and checks FeedbackActivity's inputs, shows a loading dialog stored on the
 * activity and posts the form. onSuccess and onFail both lead to showResult, which switches to the
 * UI thread. Here the loading dialog is dismissed only on failure; on success, onFeedbackSuccess
 * takes over.
 */
package com.oa.prirolin;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.entity.TaskResult;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.UrlEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Submit button of the feedback screen: checks the two boxes, then posts the suggestion and the
 * contact (with the signed-in account, if any) to the portal and tells how it went.
 */
class SubmitClickListener implements View.OnClickListener, NetworkHelper.ResponseCallback<String> {
    static final String FEEDBACK_URL = "http://www.portal.example/api/Feedback.aspx";

    final FeedbackActivity activity;

    SubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // readInputs must run first, since validateInput and the request read activity.suggestion
        // and activity.contact.
        activity.readInputs();
        if (!activity.validateInput()) {
            return;
        }
        activity.loadingDialog = LoadingDialog.create(activity);
        activity.loadingDialog.show();
        String accid = AccountManager.getInstance(activity).getAccid();
        // The fingerprint covers the account id followed by the suggestion text, and the common
        // parameters are appended after it.
        String url = FEEDBACK_URL + "?UserName=" + UrlEncoder.encode(accid)
                + "&FingerPrint=" + AccountManager.computeFingerprint(accid + activity.suggestion)
                + JsonUtils.getCommonParams();
        Map<String, String> params = new HashMap<>();
        params.put("Content", activity.suggestion);
        params.put("Contact", activity.contact);
        NetworkHelper.postRequest(activity, url, params, String.class, false, this);
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onStop(String url) {
    }

    @Override
    public void onSuccess(String response, String url) {
        showResult(JsonUtils.fromJson(TaskResult.class, response));
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String response, String url) {
        showResult(null);
    }

    /** On the UI thread: the success toast, else the server's message or the network failure. */
    void showResult(final TaskResult result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success means getSuccess() == 1; any other value or a null result falls through
                // to the error path.
                if (result != null && result.getSuccess() == 1) {
                    activity.onFeedbackSuccess();
                    return;
                }
                activity.loadingDialog.dismiss();
                // The server's message is used when it is non-empty; otherwise the generic
                // loading-failure text is shown.
                if (result != null && result.getMessage() != null && result.getMessage().length() > 0) {
                    ToastUtils.showToastWithGravity(activity, Toast.LENGTH_SHORT, result.getMessage(), Gravity.BOTTOM);
                } else {
                    ToastUtils.showShortToast(activity, R.string.tx_fail_loading);
                }
            }
        });
    }
}
