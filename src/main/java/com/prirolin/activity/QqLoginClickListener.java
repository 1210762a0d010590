/*
 * Starts QQ login from the phone login screen: makes sure a loading dialog exists, shows it, then
 * hands the QQ platform from ShareSDK to authorizePlatform.
 */
package com.prirolin.activity;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.oa.prirolin.ui.widget.LoadingDialog;

// A click listener for the QQ login button; authorizes QQ and shows the loading dialog.
class QqLoginClickListener implements View.OnClickListener {

    final LoginByPhoneActivity activity;

    QqLoginClickListener(LoginByPhoneActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // The dialog is created only once and reused on later clicks, so repeated taps share one
        // instance.
        if (this.activity.loadingDialog == null) {
            this.activity.loadingDialog = LoadingDialog.create(this.activity);
        }
        this.activity.loadingDialog.show();
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        this.activity.authorizePlatform(plat);
    }
}
