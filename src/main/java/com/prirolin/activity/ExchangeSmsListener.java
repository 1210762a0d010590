/*
 * Dialog button handler that leaves the exchange screen for SmsVerifyActivity, passing an int
 * extra "type" of 4 and using a right-to-left slide animation.
 */
package com.prirolin.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlatra.wnbrowser.R;

class ExchangeSmsListener implements DialogInterface.OnClickListener {
    ExchangeSmsListener(ExchangeActivity exchangeActivity) {
        this.activity = exchangeActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.putExtra("type", 4);
        intent.setClass(this.activity, SmsVerifyActivity.class);
        this.activity.startActivity(intent);
        // overridePendingTransition is called right after startActivity so it replaces the default
        // animation for this launch.
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    final ExchangeActivity activity;
}
