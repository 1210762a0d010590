/*
 * Receives the sign-in and pay-way list response off the UI thread and posts work to it: the
 * parsed AccountManagementInfo to AccountInfoUpdateTask, or an error toast on failure.
 */
package com.prirolin.activity;

import com.oa.prirolin.entity.AccountManagementInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * Network callback that loads the user centre's sign-in and pay-way lists.
 */
class UserCenterInfoCallback implements NetworkHelper.ResponseCallback<String> {
    final UserCenterActivity activity;

    UserCenterInfoCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s, String url) {
        // A null body posts nothing, so the lists keep what they already show.
        if (s != null) {
            UiThreadRunner.runOnUiThread(new AccountInfoUpdateTask(this, JsonUtils.fromJson(AccountManagementInfo.class, s)));
        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String s, String url) {
        // Every failure kind posts the same toast task.
        UiThreadRunner.runOnUiThread(new AccountNetErrorToastTask(this));
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onStop(String url) {
    }
}
