/*
 * A click listener that dismisses the dialog it was built with, whatever view it is attached to;
 * it keeps that dialog for its whole lifetime.
 */
package com.oa.prirolin.util;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on any click of the attached view.
 */
final class DismissDialogClickListener implements View.OnClickListener {
    DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
