/*
 * Network callback for the ad-filter request: saves a non-empty answer and applies it to the
 * controller given at load time.
 */
package com.oa.prirolin.view.adfilter;

import android.content.Context;
import android.text.TextUtils;

import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.view.WebViewController;

/**
 * Stores a fetched ad-filter list and hands it to the waiting controller on the UI thread.
 */
class FilterResponseCallback implements NetworkHelper.ResponseCallback<String> {
    final Context context;
    final WebViewController controller;

    FilterResponseCallback(Context context, WebViewController controller) {
        this.context = context;
        this.controller = controller;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(final String xml, String url) {
        // An empty answer is ignored, so any stored filter stays.
        if (TextUtils.isEmpty(xml)) {
            return;
        }
        // Saved first, so later loadFilter calls use it even when controller is null.
        Setting.saveParam(context, AdFilterLoader.FILTER_KEY, xml);
        if (controller != null) {
            // apply runs through UiThreadRunner, so the controller changes on the UI thread
            // whatever thread delivers the response.
            UiThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdFilterLoader.apply(xml, controller);
                }
            });
        }
    }

    /**
     * Failures are dropped, and the stored filter, if any, stays in use.
     */
    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String url, String message) {
    }

    @Override
    public void onStop(String url) {
    }
}
