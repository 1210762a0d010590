/*
 * Handles the reply to an app-log report; only a non-empty success body records anything, so
 * failed or empty replies leave the code eligible to be sent again.
 */
package com.oa.prirolin.account;

import android.text.TextUtils;

import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.UiThreadRunner;

final class AppLogCallback implements NetworkHelper.ResponseCallback<String> {
    final int code;

    AppLogCallback(int i) {
        this.code = i;
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String message, String response) {
    }

    @Override
    public void onStart(String message) {
    }

    @Override
    public void onStop(String message) {
    }

    @Override
    public void onSuccess(String message, String response) {
        if (!TextUtils.isEmpty(message)) {
            // reportAppLog compares this stamp with today, so each code is sent at most once per
            // calendar day.
            Setting.saveParam(UiThreadRunner.getContext(), "sendAppLog" + this.code, System.currentTimeMillis() + "");
        }
    }
}
