/*
 * Confirm-button handler for SignInDialog. It calls ActionUtil.shareToWechat with the context cast
 * to Activity, then dismisses, so the dialog stays open if the share call throws.
 */
package com.oa.prirolin.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.oa.prirolin.util.ActionUtil;

class SignInConfirmListener implements View.OnClickListener {
    final Context context;
    final SignInDialog dialog;

    SignInConfirmListener(SignInDialog signInDialog, Context context) {
        this.dialog = signInDialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ActionUtil.shareToWechat((Activity) this.context);
        this.dialog.dismiss();
    }
}
