/*
 * Negative-button handler for the notification-permission dialog from NotificationToggleListener;
 * it only cancels the dialog, and the preference was already flipped.
 */
package com.oa.prirolin;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final NotificationToggleListener owner;

    CancelDialogListener(NotificationToggleListener cancelDialogTask) {
        this.owner = cancelDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
