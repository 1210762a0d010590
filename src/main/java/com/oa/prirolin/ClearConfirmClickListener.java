/*
 * Dialog button handler that starts a download of the owning DownloadPromptTask's url with that
 * task's context, then dismisses the dialog.
 */
package com.oa.prirolin;

import android.content.DialogInterface;

import com.oa.prirolin.util.JsonUtils;

class ClearConfirmClickListener implements DialogInterface.OnClickListener {
    final DownloadPromptTask owner;

    ClearConfirmClickListener(DownloadPromptTask owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        JsonUtils.startDownload(this.owner.url, this.owner.context);
        dialog.dismiss();
    }
}
