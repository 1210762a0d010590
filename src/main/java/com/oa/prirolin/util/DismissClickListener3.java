package com.oa.prirolin.util;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on any click of the attached view.
 */
final class DismissClickListener3 implements View.OnClickListener {
    DismissClickListener3(Dialog dialog) {
        this.dialog = dialog;
    }

    final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
