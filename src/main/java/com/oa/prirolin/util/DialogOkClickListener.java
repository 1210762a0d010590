/*
 * Confirm-button handler for an ExitDialog. It dismisses the dialog, then calls the dialog's
 * confirmListener with which = 0 if one is set. Any exception from either step is swallowed.
 */
package com.oa.prirolin.util;

import android.view.View;

class DialogOkClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    DialogOkClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismiss();
            if (dialog.confirmListener != null) {
                dialog.confirmListener.onClick(dialog, 0);
            }
        } catch (Exception e) {
        }
    }
}
