/*
 * Handles the account-list request for AccountManagementActivity. A successful body is parsed into
 * AccountManagementInfo and handed to UpdateAccountListsTask on the UI thread, a failure posts
 * AccountNetErrorTask, and onStop ends the pull-to-refresh spinner.
 */
package com.prirolin.activity;

import com.oa.prirolin.entity.AccountManagementInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class AccountRequestCallback implements NetworkHelper.ResponseCallback<String> {
     final AccountManagementActivity activity;

    AccountRequestCallback( AccountManagementActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onSuccess( String s, String subId) {
        // A null body is dropped without any message; parsing runs here and only the list update
        // is posted to the UI thread.
        if (s != null) {
            AccountManagementInfo info = JsonUtils.fromJson(AccountManagementInfo.class, s);
            UiThreadRunner.runOnUiThread(new UpdateAccountListsTask(this, info));
        }
    }

    @Override
    public void onFail( NetworkHelper.ErrorType errorType, String s, String subId){
        UiThreadRunner.runOnUiThread(new AccountNetErrorTask(this));
    }

    @Override
    public void onStart(String string) {

    }

    @Override
    public void onStop(String s) {
        // Runs whether the request succeeded or failed, so the refreshing indicator is always
        // cleared.
        activity.refreshLayout.setRefreshing(false);
    }
}
