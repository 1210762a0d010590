/*
 * Chooses the balance tap's target from a signed-in state fixed when the listener is made, so a
 * new listener is needed when that state changes.
 */
package com.oa.prirolin.activity;

import android.view.View;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.oa.prirolin.util.JsonUtils;

/**
 * The cloud-bean balance of the title bar: signed in, it opens the top-up page; else the browser's
 * login, or the cloud PC login when the browser account is signed in already.
 */
class YundouClickListener implements View.OnClickListener {
    private final GameListActivity activity;
    private final boolean isLogin;

    YundouClickListener(GameListActivity activity, boolean isLogin) {
        this.activity = activity;
        this.isLogin = isLogin;
    }

    @Override
    public void onClick(View v) {
        // Signed out, the tap stops here when checkNeedLogin returns true; only a false result
        // goes on to the cloud PC login page.
        if (isLogin) {
            CloudpcSdkProvider.toChargePage(activity);
        } else if (!JsonUtils.checkNeedLogin(activity)) {
            CloudpcSdkProvider.toLoginPage(activity);
        }
    }
}
