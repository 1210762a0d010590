/*
 * Runs the dialog's cancelListener, if one is set, before dismissing, so that listener still sees
 * the dialog open. The dialog closes whether or not a listener is set.
 */
package com.oa.prirolin.ui.widget;

import android.view.View;

/**
 * Cancel button of AwardDialog: hands the click to the cancel listener and closes the dialog.
 */
class AwardDialogCancelClickListener implements View.OnClickListener {
    final AwardDialog dialog;

    AwardDialogCancelClickListener(AwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(v);
        }
        dialog.dismiss();
    }
}
