/*
 * Handles the reply to ExchangeActivity's withdrawal submit. onSuccess logs the raw JSON under
 * "exchangeURL", parses it into a Common and posts ExchangeResultTask. onFail posts a network
 * error toast, and onStop posts DismissProgressTask. Each task gets this callback and reaches the
 * activity through it.
 */
package com.prirolin.activity;

import com.oa.prirolin.entity.Common;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.Logger;

// Response callback for user exchange request.
class ExchangeSubmitCallback implements NetworkHelper.ResponseCallback<String> {

    final ExchangeActivity activity;
    final String key;

    ExchangeSubmitCallback(ExchangeActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onSuccess(String json, String s1) {
        // Logged before parsing, so a reply that fails to parse still appears in the log.
        Logger.logMessage("exchangeURL", json);
        // Unparsable JSON gives null and is dropped without a result dialog or error toast.
        Common common = JsonUtils.fromJson(Common.class, json);
        if (common == null) {
            return;
        }

        // Network callbacks may run off the UI thread, so all UI work is posted to it.
        UiThreadRunner.runOnUiThread(new ExchangeResultTask(this, common));
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String s, String s1) {
        UiThreadRunner.runOnUiThread(new ExchangeNetErrorToastTask(this));
    }

    @Override
    public void onStop(String s) {
        // Dismissing on stop covers both success and failure.
        UiThreadRunner.runOnUiThread(new DismissProgressTask(this));
    }
}
