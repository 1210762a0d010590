/*
 * Click listener that passes a back-button tap to SmsVerifyActivity's onBackPressed, so it acts
 * like the system back key.
 */
package com.prirolin.activity;

import android.view.View;

// A back button click listener.
class SmsVerifyBackListener implements View.OnClickListener {

    final SmsVerifyActivity activity;

    SmsVerifyBackListener(SmsVerifyActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
