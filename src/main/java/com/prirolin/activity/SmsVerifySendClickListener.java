/*
 * Send-code handler that reads the phone field and, only if checkPhone passes, shows a new loading
 * dialog and requests an SMS code.
 */
package com.prirolin.activity;

import android.view.View;

import com.oa.prirolin.ui.widget.LoadingDialog;

// A click listener for the Send Verification Code button
class SmsVerifySendClickListener implements View.OnClickListener {

    final SmsVerifyActivity activity;

    SmsVerifySendClickListener(SmsVerifyActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        this.activity.readPhone();
        // Invalid input stops here, before any dialog is shown or any request is sent.
        if (!this.activity.checkPhone()) {
            return;
        }
        // Each valid click creates a new dialog that replaces the one stored in the field.
        this.activity.progressDialog = LoadingDialog.create(this.activity);
        this.activity.progressDialog.show();
        this.activity.requestSmsCode();
    }
}
