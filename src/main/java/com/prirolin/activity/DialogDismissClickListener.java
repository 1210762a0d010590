/*
 * Dismisses the dialog passed at construction whenever the bound view is clicked, whichever view
 * that is.
 */
package com.prirolin.activity;

import android.app.Dialog;
import android.view.View;

// Dismisses the given dialog on click.
class DialogDismissClickListener implements View.OnClickListener {

    final UserCenterActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(UserCenterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
