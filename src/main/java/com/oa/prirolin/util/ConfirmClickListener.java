/*
 * Calls the dialog's cancelListener with the clicked view when one is set; otherwise dismisses the
 * UpdateDialog itself.
 */
package com.oa.prirolin.util;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
    final UpdateDialog dialog;
    ConfirmClickListener(UpdateDialog updateDialog) {
        dialog = updateDialog;
    }

    @Override
    public void onClick(View paramView)
    {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(paramView);
        } else {
            dialog.dismiss();
        }
    }
}
