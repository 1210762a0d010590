/*
 * Receives the reply to the site list request. A successful response is parsed into Common and
 * handed to SitesSuccessTask on the UI thread. Failure, start and stop callbacks do nothing.
 */
package com.oa.prirolin.view;

import android.util.Log;

import com.oa.prirolin.entity.Common;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;

class SitesCallback implements NetworkHelper.ResponseCallback<String> {
    final QuickNavigationView owner;

    SitesCallback(QuickNavigationView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response, String tag) {
        Log.e("sycWebsites", response);
        // Parsing runs on the calling thread; only the result is posted to the UI thread.
        Common common = JsonUtils.fromJson(Common.class, response);
        UiThreadRunner.runOnUiThread(new SitesSuccessTask(this, common));
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String message, String tag) {
    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onStop(String tag) {
    }
}
