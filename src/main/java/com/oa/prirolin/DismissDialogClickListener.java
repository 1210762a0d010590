/*
 * Dialog button handler that closes its dialog and does nothing else, whichever button index
 * arrives.
 */
package com.oa.prirolin;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final DownloadPromptTask owner;

    DismissDialogClickListener(DownloadPromptTask owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
