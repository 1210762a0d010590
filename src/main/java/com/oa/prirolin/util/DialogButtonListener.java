/*
 * Handles a click on the update dialog's confirm view: the dialog's confirmListener gets the click
 * when one is set, otherwise the dialog is just dismissed.
 */
package com.oa.prirolin.util;

import android.view.View;

class DialogButtonListener implements View.OnClickListener {
    final UpdateDialog dialog;

    DialogButtonListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(view);
        } else {
            dialog.dismiss();
        }

    }
}
