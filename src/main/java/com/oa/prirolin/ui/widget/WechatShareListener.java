/*
 * Click handler for the share dialog's rl_weichat row: it casts the builder's context to Activity,
 * so that context must be one, calls ActionUtil.shareToWechat and logs inviteshare_wechat.
 */
package com.oa.prirolin.ui.widget;

import android.app.Activity;
import android.view.View;

import com.oa.prirolin.util.ActionUtil;
import com.umeng.analytics.MobclickAgent;

class WechatShareListener implements View.OnClickListener {
    final ShareDialog.ShareDialogBuilder builder;

    WechatShareListener(ShareDialog.ShareDialogBuilder shareDialogBuilder) {
        this.builder = shareDialogBuilder;
    }

    @Override
    public void onClick(View v) {
        ActionUtil.shareToWechat((Activity) this.builder.context);
        MobclickAgent.onEvent(this.builder.context, "inviteshare_wechat");
    }
}
