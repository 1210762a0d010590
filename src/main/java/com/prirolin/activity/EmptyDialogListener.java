/*
 * Dialog button handler whose click body is empty, so clicking the button runs no action of its
 * own.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

    EmptyDialogListener(ShowErrorDialogTask showErrorDialogTask) {
        this.owner = showErrorDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
    final ShowErrorDialogTask owner;
}
