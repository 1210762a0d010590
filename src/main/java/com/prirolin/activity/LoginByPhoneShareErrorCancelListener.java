package com.prirolin.activity;

import android.content.DialogInterface;

// Cancel listener for the platform error dialog in LoginByPhoneActivity.
class LoginByPhoneShareErrorCancelListener implements DialogInterface.OnClickListener {

    final LoginByPhoneShareErrorTask holder;

    LoginByPhoneShareErrorCancelListener(LoginByPhoneShareErrorTask holder) { this.holder = holder; }

    /**
     * Empty: the dialog closes on its own when the button is clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
