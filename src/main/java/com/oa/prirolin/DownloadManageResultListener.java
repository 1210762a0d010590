package com.oa.prirolin;

import com.oa.prirolin.dialog.NewTaskDialog;
import com.oa.prirolin.util.JsonUtils;

/**
 * Receives the URL typed into the new-task dialog and hands it to the download service.
 */
class DownloadManageResultListener implements NewTaskDialog.TaskCallback {
    final DownloadManageMenuClickListener owner;

    DownloadManageResultListener(DownloadManageMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmit(String url) {
        JsonUtils.startDownload(url, owner.activity);
    }
}
