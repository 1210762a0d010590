package com.prirolin.activity;

import android.view.View;

// A click listener for the submit button; reads and validates the input, then logs in.
class LoginByPhoneSubmitListener implements View.OnClickListener {

    final LoginByPhoneActivity activity;

    LoginByPhoneSubmitListener(LoginByPhoneActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Inputs must be read before validation. Login starts only when validation passes.
        this.activity.readInputs();
        if (this.activity.validateInput()) {
            this.activity.startLogin();
        }
    }
}
