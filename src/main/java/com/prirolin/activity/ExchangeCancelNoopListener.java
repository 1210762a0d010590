/*
 * Used where ExchangeActivity needs a dialog button whose choice must change nothing on the
 * screen.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

// Dialog button listener that does nothing.
class ExchangeCancelNoopListener implements DialogInterface.OnClickListener {

    final ExchangeActivity activity;

    ExchangeCancelNoopListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty: a button click already closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
