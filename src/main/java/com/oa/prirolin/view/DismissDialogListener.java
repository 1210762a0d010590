/*
 * Click listener that closes the dialog it was built with when the bound view is tapped.
 */
package com.oa.prirolin.view;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final Dialog dialog;
    final QuickNavigationView owner;

    DismissDialogListener(final QuickNavigationView owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
