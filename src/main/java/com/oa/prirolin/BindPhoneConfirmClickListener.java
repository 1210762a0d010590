/*
 * Handles the positive button of the bind-phone prompt. It opens the SMS verification screen from
 * the invite activity, which it reaches through the verify result runnable and that runnable's
 * callback.
 */
package com.oa.prirolin;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlatra.wnbrowser.R;
import com.prirolin.activity.SmsVerifyActivity;

class BindPhoneConfirmClickListener implements DialogInterface.OnClickListener {
    final VerifyResultRunnable dialog;

    BindPhoneConfirmClickListener(VerifyResultRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Intent intent = new Intent();
        // Passes extra "type" as 4 for the SMS verification screen to read.
        intent.putExtra("type", 4);
        intent.setClass(this.dialog.owner.activity, SmsVerifyActivity.class);
        this.dialog.owner.activity.startActivity(intent);
        // This is called right after startActivity so that the slide-in-from-right transition
        // applies to this launch.
        this.dialog.owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
