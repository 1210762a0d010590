/*
 * Starts WeChat login from the phone login screen: makes sure a loading dialog exists, shows it,
 * then hands the ShareSDK WeChat platform to authorizePlatform.
 */
package com.prirolin.activity;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.oa.prirolin.ui.widget.LoadingDialog;

// A click listener for the WeChat login button; shows the loading dialog and authorizes WeChat.
class WechatLoginClickListener implements View.OnClickListener {

    final LoginByPhoneActivity activity;

    WechatLoginClickListener(LoginByPhoneActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // The dialog is created lazily on the first click and reused afterwards, and it is the
        // same field the QQ button uses.
        if (this.activity.loadingDialog == null) {
            this.activity.loadingDialog = LoadingDialog.create(this.activity);
        }
        this.activity.loadingDialog.show();
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        this.activity.authorizePlatform(plat);
    }
}
