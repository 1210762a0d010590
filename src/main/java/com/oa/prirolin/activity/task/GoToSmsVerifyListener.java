/*
 * Dialog button handler that opens SmsVerifyActivity with the extra "type" set to 4. It reaches
 * the activity through InviteResultRunnable, then InviteRequestCallback, then MainPageController,
 * and applies a right-to-left slide transition.
 */
package com.oa.prirolin.activity.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlatra.wnbrowser.R;
import com.prirolin.activity.SmsVerifyActivity;

class GoToSmsVerifyListener implements DialogInterface.OnClickListener {



    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("type", 4);
        intent.setClass(owner.owner.owner.activity, SmsVerifyActivity.class);
        owner.owner.owner.activity.startActivity(intent);
        owner.owner.owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    final InviteResultRunnable owner;

    GoToSmsVerifyListener(InviteResultRunnable inviteResultRunnable) {
        owner = inviteResultRunnable;
    }
}
