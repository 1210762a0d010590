/*
 * Handles one paged income request for IncomeDetailActivity and keeps the tab (type) and page it
 * was made for. On success the JSON is parsed into that tab's activity field, then two UI-thread
 * tasks are posted: one redraws the tab and one advances its page counter. A failure posts an
 * error toast, and onStop posts the task that stops that tab's refresh spinner.
 */
package com.oa.prirolin;

import com.oa.prirolin.domain.IncomeInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class IncomeResponseCallback implements NetworkHelper.ResponseCallback<String> {

    final IncomeDetailActivity activity;
    final int type;
    final int page;

    IncomeResponseCallback(IncomeDetailActivity incomeDetailActivity, int i, int i2) {
        activity = incomeDetailActivity;
        type = i;
        page = i2;
    }

    @Override
    public void onStart(String str) {
    }

    @Override
    public void onSuccess(String result, String str2) {
        try {
            // Type 0 fills withdrawInfo and any other type fills incomeInfo. Each display runnable
            // reads that field, so it is assigned before the runnable is posted.
            if (type == 0) {
                activity.withdrawInfo = JsonUtils.fromJson(IncomeInfo.class, result);
                UiThreadRunner.runOnUiThread(new IncomeDayUpdateRunnable(this));
            } else {
                activity.incomeInfo = JsonUtils.fromJson(IncomeInfo.class, result);
                UiThreadRunner.runOnUiThread(new IncomeMonthUpdateRunnable(this));
            }
            // This is reached only when parsing succeeds; a parse exception skips both tasks and
            // leaves the page counter unchanged.
            UiThreadRunner.runOnUiThread(new IncomeRequestCountRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String str2, String str3) {
        UiThreadRunner.runOnUiThread(new NetErrorToastRunnable(this));
    }

    @Override
    public void onStop(String str) {
        UiThreadRunner.runOnUiThread(new RefreshStopRunnable(this));
    }
}
