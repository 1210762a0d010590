/*
 * Close-icon handler for SignInDialog; it calls the dialog's dismiss(), which swallows any
 * exception.
 */
package com.oa.prirolin.ui.widget;

import android.view.View;

class SignInDismissListener implements View.OnClickListener {
    final SignInDialog dialog;

    SignInDismissListener(SignInDialog signInDialog) {
        this.dialog = signInDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
