/*
 * Dialog button listener whose onClick is empty, so a click adds no behavior beyond what the
 * dialog itself does.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

// Dialog button listener that does nothing.
class ExchangeDialogNoopListener implements DialogInterface.OnClickListener {

    final ExchangeActivity activity;

    ExchangeDialogNoopListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
