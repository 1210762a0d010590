/*
 * Overwrites the stored "inviteCodeInfo" setting with an empty string when the invite-bind
 * dialog's negative button is tapped.
 */
package com.oa.prirolin.activity.task;

import android.content.DialogInterface;

import com.oa.prirolin.mobiletool.Setting;

/**
 * Negative button of the invite-bind dialog: the user declines the referrer, so the stored invite
 * code is cleared and not offered again.
 */
class ClearInviteCodeClickListener implements DialogInterface.OnClickListener {
    final InviteResultRunnable owner;

    ClearInviteCodeClickListener(InviteResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is reached through the chain of owning runnable and callbacks.
        Setting.saveParam(owner.owner.owner.activity, "inviteCodeInfo", "");
    }
}
