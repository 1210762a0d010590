/*
 * Passes the outcome of the cloud PC user-details request straight to the game centre's title bar,
 * failure included.
 */
package com.oa.prirolin.activity;

import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;

/** The cloud PC account's details: its cloud-bean balance in the title bar, or the signed-out icon. */
class CloudUserInfoCallback implements CloudpcSdkProvider.CallBack {
    private final GameListActivity activity;

    CloudUserInfoCallback(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String msg, UserDetail userDetail) {
        // userDetail is handed over exactly as the SDK delivered it.
        activity.showYundou(success, userDetail);
    }
}
