package com.prirolin.activity;

import android.content.DialogInterface;

// Dialog button listener that does nothing.
class ExchangeDialogCancelListener2 implements DialogInterface.OnClickListener {

    final ExchangeActivity activity;

    ExchangeDialogCancelListener2(ExchangeActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty: a button click already closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
