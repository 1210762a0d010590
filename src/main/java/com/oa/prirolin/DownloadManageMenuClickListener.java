/*
 * Opens the new-task dialog when the download screen's menu button is tapped.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.dialog.NewTaskDialog;

class DownloadManageMenuClickListener implements View.OnClickListener {
    final DownloadManageActivity activity;

    DownloadManageMenuClickListener(DownloadManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is created once and cached on the activity, so the submit listener is
        // attached only on that first creation.
        if (activity.downloadManager == null) {
            activity.downloadManager = new NewTaskDialog(activity);
            activity.downloadManager.setListener(new DownloadManageResultListener(this));
        }
        // A dialog that is already visible is not shown a second time.
        if (!activity.downloadManager.isShowing())
            activity.downloadManager.show();
    }
}
