package com.oa.prirolin.activity;

import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.oa.prirolin.mobiletool.Setting;

/**
 * The browser account signed in to the cloud PC SDK: once it succeeds the screen only fetches the
 * account's details next time (hasInitCloudComputer), and the balance shows.
 */
class CloudLoginCallback implements CloudpcSdkProvider.LoginCallBack {
    private final GameListActivity activity;

    CloudLoginCallback(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String msg, UserDetail userDetail) {
        if (success) {
            Setting.saveBooleanParam(activity, "hasInitCloudComputer", true);
        }
        activity.showYundou(success, userDetail);
    }
}
