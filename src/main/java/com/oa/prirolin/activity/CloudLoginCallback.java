/*
 * Saves the signed-in account name under "cloudComputerAccount" only after a successful cloud PC
 * login, then shows the balance.
 */
package com.oa.prirolin.activity;

import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.oa.prirolin.mobiletool.Setting;

/**
 * The browser account signed in to the cloud PC SDK: once it succeeds the screen keeps the account
 * (cloudComputerAccount) and only fetches its details next time while the SDK is still signed in
 * as it, and the balance shows.
 */
class CloudLoginCallback implements CloudpcSdkProvider.LoginCallBack {
    private final GameListActivity activity;
    private final String account;

    CloudLoginCallback(GameListActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onResult(boolean success, String msg, UserDetail userDetail) {
        if (success) {
            Setting.saveParam(activity, "cloudComputerAccount", account);
        }
        // Called on failure too, with success false, so the title bar is updated either way.
        activity.showYundou(success, userDetail);
    }
}
