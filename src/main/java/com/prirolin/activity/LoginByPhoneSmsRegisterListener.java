/*
 * Click listener that reads the phone field, opens SmsVerifyActivity with type 1 plus the number
 * if one was typed, and finishes the login screen.
 */
package com.prirolin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

// Opens the SMS verification screen (type 1) with the entered number and closes this screen
class LoginByPhoneSmsRegisterListener implements View.OnClickListener {

    final LoginByPhoneActivity activity;

    LoginByPhoneSmsRegisterListener(LoginByPhoneActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        String phone = this.activity.accountEdit.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        // An empty field sends no number extra at all, rather than an empty string.
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("number", phone);
        }
        intent.setClass(this.activity, SmsVerifyActivity.class);
        this.activity.startActivity(intent);
        // Finishing here takes the login screen off the back stack.
        this.activity.finish();
    }
}
