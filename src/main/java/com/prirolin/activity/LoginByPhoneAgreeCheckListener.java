/*
 * Mirrors a checkbox into the phone login screen's rememberPwd flag: checked sets it true and
 * unchecked sets it false, so after each change the flag matches the box.
 */
package com.prirolin.activity;

import android.widget.CompoundButton;

// A check listener that stores the checked state in rememberPwd.
class LoginByPhoneAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LoginByPhoneActivity activity;

    LoginByPhoneAgreeCheckListener(LoginByPhoneActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.rememberPwd = true;
        } else {
            this.activity.rememberPwd = false;
        }
    }
}
