/*
 * Negative-button handler for DownloadPromptTask's mobile-data prompt; it dismisses the dialog and
 * starts no download.
 */
package com.oa.prirolin;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DownloadPromptTask owner;

    DismissDialogListener(DownloadPromptTask dismissDialogTask) {
        this.owner = dismissDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
