/*
 * Receives one history page for ExchangeHistoryActivity and hands each outcome to a small Runnable
 * posted to the UI thread. ExchangeUpdateTask gets the parsed page, ExchangeHistoryErrorTask runs
 * on failure and ExchangeHistoryStopTask runs when the request ends. The tasks reach the activity
 * through this callback's activity field.
 */
package com.prirolin.activity;

import com.oa.prirolin.entity.ExchangeHistoryInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * Response callback of one exchange history page; the list update is posted to the UI thread.
 */
class ExchangeHistoryCallback implements NetworkHelper.ResponseCallback<String> {
    final ExchangeHistoryActivity activity;

    ExchangeHistoryCallback(ExchangeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String json, String url) {
        // A page that does not parse, or has no list, leaves the screen as it was.
        ExchangeHistoryInfo info = JsonUtils.fromJson(ExchangeHistoryInfo.class, json);
        // An empty but present list still goes to ExchangeUpdateTask; only a missing one is
        // skipped.
        if (info != null && info.getExchanges() != null) {
            UiThreadRunner.runOnUiThread(new ExchangeUpdateTask(this, info));
        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String result, String url) {
        UiThreadRunner.runOnUiThread(new ExchangeHistoryErrorTask(this));
    }

    @Override
    public void onStop(String url) {
        UiThreadRunner.runOnUiThread(new ExchangeHistoryStopTask(this));
    }
}
