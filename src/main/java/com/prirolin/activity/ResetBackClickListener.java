/*
 * Hands a click on the reset-password screen to the activity's back handling, the same as pressing
 * back.
 */
package com.prirolin.activity;

import android.view.View;

class ResetBackClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetBackClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
