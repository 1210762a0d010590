/*
 * Handles the negative button of the bind-phone prompt that VerifyResultRunnable builds; a click
 * cancels the dialog that fired it.
 */
package com.oa.prirolin;

import android.content.DialogInterface;

class BindPhoneCancelClickListener implements DialogInterface.OnClickListener {
    final VerifyResultRunnable dialog;

    BindPhoneCancelClickListener(VerifyResultRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
