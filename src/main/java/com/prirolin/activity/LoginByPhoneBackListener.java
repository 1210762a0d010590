/*
 * Click listener that passes a back-button tap to the phone login activity's onBackPressed, so it
 * acts like the system back key.
 */
package com.prirolin.activity;

import android.view.View;

// A back button click listener.
class LoginByPhoneBackListener implements View.OnClickListener {

    final LoginByPhoneActivity activity;

    LoginByPhoneBackListener(LoginByPhoneActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
