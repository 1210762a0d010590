/*
 * Handles the response to an exchange-info request for ExchangeActivity. A non-empty body is
 * parsed into ExchangeInfo, stored in activity.info, and then applied on the UI thread through
 * ExchangeInfoUpdater. A failure posts a network-error toast, and onStop clears
 * activity.requesting when the request ends.
 */
package com.prirolin.activity;

import android.text.TextUtils;

import com.oa.prirolin.entity.ExchangeInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class ExchangeRequestCallback implements NetworkHelper.ResponseCallback<String> {
    final ExchangeActivity activity;
    final boolean showLoading;

    /**
     * z is stored as showLoading and later passed to refreshRefundTypes.
     */
    ExchangeRequestCallback(ExchangeActivity activity, boolean z) {
        this.activity = activity;
        showLoading = z;
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onSuccess(String s, String s1) {
        // An empty body, or JSON that fromJson cannot turn into an object, leaves activity.info
        // unchanged and triggers no UI refresh.
        if (!TextUtils.isEmpty(s)) {
            ExchangeInfo parsed = JsonUtils.fromJson(ExchangeInfo.class, s);
            if (parsed == null) {
                return;
            }
            // info is assigned before the UI update is posted, so the runnable reads the new
            // value.
            activity.info = parsed;
            UiThreadRunner.runOnUiThread(new ExchangeInfoUpdater(this));
        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String s, String s1) {
        // 请求失败时提示网络错误
        UiThreadRunner.runOnUiThread(new NetErrorToastRunnable(this));
    }

    @Override
    public void onStop(String s) {
        activity.requesting = false;
    }
}
