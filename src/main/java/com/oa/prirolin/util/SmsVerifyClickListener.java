/*
 * Dialog button handler that opens SmsVerifyActivity with the extra type set to 4 and plays a
 * slide-in-from-right transition.
 */
package com.oa.prirolin.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorlatra.wnbrowser.R;
import com.prirolin.activity.SmsVerifyActivity;

final class SmsVerifyClickListener implements DialogInterface.OnClickListener {
    final Context context;

    SmsVerifyClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("type", 4);
        intent.setClass(context, SmsVerifyActivity.class);
        // The transition override comes right after startActivity so it applies to this launch.
        // context must be an Activity for that cast.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
