/*
 * Positive-button handler for DownloadPromptTask's mobile-data prompt: starts the download through
 * JsonUtils, then dismisses the dialog.
 */
package com.oa.prirolin;

import android.content.DialogInterface;

import com.oa.prirolin.util.JsonUtils;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final DownloadPromptTask owner;

    DownloadConfirmListener(DownloadPromptTask downloadPromptTask) {
        this.owner = downloadPromptTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // url and context are the values the owning task captured when it was built.
        JsonUtils.startDownload(owner.url, owner.context);
        dialogInterface.dismiss();
    }
}
