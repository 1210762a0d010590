/*
 * Dialog button handler that does nothing on click; it leaves any dismissal to the dialog itself
 * and never reads the stored holder.
 */
package com.oa.prirolin;

import android.content.DialogInterface;

class DialogNoopListener implements DialogInterface.OnClickListener {

    final InviteSubmitClickListener holder;

    DialogNoopListener(InviteSubmitClickListener inviteSubmitClickListener) {
        holder = inviteSubmitClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
