/*
 * Dialog button listener that starts SmsVerifyActivity with the extra type set to 4, using a slide
 * transition, while the exchange screen stays open underneath.
 */
package com.prirolin.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlatra.wnbrowser.R;

// Opens the SMS verification screen (type 4) when the dialog button is clicked
class ExchangeSmsVerifyListener implements DialogInterface.OnClickListener {

    final ExchangeActivity activity;

    ExchangeSmsVerifyListener(ExchangeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("type", 4);
        intent.setClass(this.activity, SmsVerifyActivity.class);
        this.activity.startActivity(intent);
        // This must follow startActivity for the slide animation to apply to that launch.
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
