/*
 * Runnable posted to the UI thread when an exchange-info request fails; it shows the net_error
 * string as a long toast on the callback's activity.
 */
package com.prirolin.activity;

import android.app.Activity;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ToastUtils;

class NetErrorToastRunnable implements Runnable {
    final ExchangeRequestCallback callback;

    NetErrorToastRunnable(ExchangeRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Activity activity = callback.activity;
        ToastUtils.showLongMessage(activity, activity.getString(R.string.net_error));
    }
}
