/*
 * Unlike the cancel button it never dismisses. With no confirmListener set, a confirm click does
 * nothing and the dialog stays open.
 */
package com.oa.prirolin.ui.widget;

import android.view.View;

/**
 * Confirm button of AwardDialog: hands the click to the confirm listener, which closes the dialog
 * once its work is done.
 */
class AwardDialogConfirmClickListener implements View.OnClickListener {
    final AwardDialog dialog;

    AwardDialogConfirmClickListener(AwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(v);
        }
    }
}
