/*
 * Click handler for the share dialog's rl_weichat_friend row: it casts the builder's context to
 * Activity, so that context must be one, calls ActionUtil.shareToWechatMoments and logs
 * inviteshare_wechatmoment.
 */
package com.oa.prirolin.ui.widget;

import android.app.Activity;
import android.view.View;

import com.oa.prirolin.util.ActionUtil;
import com.umeng.analytics.MobclickAgent;

class WechatMomentShareListener implements View.OnClickListener {
    final ShareDialog.ShareDialogBuilder builder;

    WechatMomentShareListener(ShareDialog.ShareDialogBuilder shareDialogBuilder) {
        this.builder = shareDialogBuilder;
    }

    @Override
    public void onClick(View v) {
        ActionUtil.shareToWechatMoments((Activity) this.builder.context);
        MobclickAgent.onEvent(this.builder.context, "inviteshare_wechatmoment");
    }
}
