/*
 * Button handler for the invite dialog that reaches the activity through the owning
 * InviteSubmitClickListener and submits the code with commitInviteCode, whichever button fired.
 */
package com.oa.prirolin;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {

    final InviteSubmitClickListener holder;

    DialogConfirmListener(InviteSubmitClickListener inviteSubmitClickListener) {
        holder = inviteSubmitClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.activity.commitInviteCode();
    }
}
