/*
 * Submit handler that reads the code and phone fields, then calls verifyCode(true) only when both
 * checkPhone and checkCode pass.
 */
package com.prirolin.activity;

import android.view.View;

// A click listener for the submit button
class SmsVerifySubmitListener implements View.OnClickListener {

    final SmsVerifyActivity activity;

    SmsVerifySubmitListener(SmsVerifyActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        this.activity.readCode();
        this.activity.readPhone();
        // The phone is checked first; if that check fails, short-circuit evaluation skips
        // checkCode.
        if (!this.activity.checkPhone() || !this.activity.checkCode()) {
            return;
        }
        this.activity.verifyCode(true);
    }
}
