/*
 * Submits the reset-password form only when the entered passwords pass validation.
 */
package com.prirolin.activity;

import android.view.View;

class ResetSubmitClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

   ResetSubmitClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // readInputs runs first so that validatePasswords checks the current field values.
        activity.readInputs();
        if (activity.validatePasswords()) {
            activity.submit();
        }
    }
}
