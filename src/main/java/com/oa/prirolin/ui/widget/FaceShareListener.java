/*
 * Click handler for the share dialog's rl_face row: it casts the builder's context to Activity, so
 * that context must be one, calls ActionUtil.shareToFace and logs inviteshare_face.
 */
package com.oa.prirolin.ui.widget;

import android.app.Activity;
import android.view.View;

import com.oa.prirolin.util.ActionUtil;
import com.umeng.analytics.MobclickAgent;

class FaceShareListener implements View.OnClickListener {
    final ShareDialog.ShareDialogBuilder builder;

    FaceShareListener(ShareDialog.ShareDialogBuilder shareDialogBuilder) {
        this.builder = shareDialogBuilder;
    }

    @Override
    public void onClick(View v) {
        ActionUtil.shareToFace((Activity) this.builder.context);
        MobclickAgent.onEvent(this.builder.context, "inviteshare_face");
    }
}
