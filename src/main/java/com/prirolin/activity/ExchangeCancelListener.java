/*
 * Dialog button handler for the exchange screen that only cancels the dialog it belongs to when
 * clicked.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

class ExchangeCancelListener implements DialogInterface.OnClickListener {
    ExchangeCancelListener(ExchangeActivity exchangeActivity) {
        this.activity = exchangeActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    final ExchangeActivity activity;
}
