package com.oa.prirolin.signin;

import android.view.View;

import com.oa.prirolin.ui.widget.TaskDialog;

/**
 * Cancel button of the task dialog. It only closes that dialog.
 */
class DismissClickListener implements View.OnClickListener {
    final TaskDialog dialog;
    final RewardAdLoader host;

    DismissClickListener(RewardAdLoader host, TaskDialog taskDialog) {
        this.host = host;
        dialog = taskDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
