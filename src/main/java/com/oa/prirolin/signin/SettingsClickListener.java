/*
 * Click handler for the award dialog's confirm button; it calls ActionUtil.shareToWechatMoments
 * with the loader's context cast to Activity.
 */
package com.oa.prirolin.signin;

import android.app.Activity;
import android.view.View;

import com.oa.prirolin.util.ActionUtil;

class SettingsClickListener implements View.OnClickListener {
    final RewardAdLoader host;

    SettingsClickListener(RewardAdLoader host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ActionUtil.shareToWechatMoments((Activity) host.context);
    }
}
