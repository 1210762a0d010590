/*
 * Handles the pay-way request for PayWayListActivity. A parsed Common result goes to
 * PayWayResultTask, a failure posts a network-error task, and onStop posts a task to dismiss the
 * dialog, all on the UI thread.
 */
package com.prirolin.activity;

import com.oa.prirolin.entity.Common;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class PayWayRequestCallback implements NetworkHelper.ResponseCallback<String> {
     final PayWayListActivity activity;

    PayWayRequestCallback( PayWayListActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onSuccess( String s, String subId) {
        // Parsing runs on the callback thread; a null result shows nothing.
        Common response = JsonUtils.fromJson(Common.class, s);
        if (response != null) {
            UiThreadRunner.runOnUiThread(new PayWayResultTask(this, response));
        }
    }

    @Override
    public void onFail( NetworkHelper.ErrorType errorType, String s, String subId) {
        UiThreadRunner.runOnUiThread(new PayWayNetErrorToastTask(this));
    }

    @Override
    public void onStart(String string) {
    }

    @Override
    public void onStop(String s) {
        // Posted whether the request succeeded or failed.
        UiThreadRunner.runOnUiThread(new PayWayDismissDialogTask( this));
    }
}
