/*
 * Reads the phone field and opens SmsVerifyActivity with type 3 and a slide transition; unlike the
 * register listener, it leaves the login screen open beneath.
 */
package com.prirolin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorlatra.wnbrowser.R;

// Opens the SMS verification screen (type 3) with the entered number
class LoginByPhoneSmsVerifyListener implements View.OnClickListener {

    final LoginByPhoneActivity activity;

    LoginByPhoneSmsVerifyListener(LoginByPhoneActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        String phone = this.activity.accountEdit.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("type", 3);
        // The number extra is added only for non-empty input, so the receiving screen may find it
        // absent.
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("number", phone);
        }
        intent.setClass(this.activity, SmsVerifyActivity.class);
        this.activity.startActivity(intent);
        // This is called right after startActivity so the slide animation applies to this launch.
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
