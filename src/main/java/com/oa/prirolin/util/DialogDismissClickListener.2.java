package com.oa.prirolin.util;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only dismisses the given dialog.
 */
final class DialogDismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
