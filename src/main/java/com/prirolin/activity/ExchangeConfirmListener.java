/*
 * Routes the dialog's confirm button back into ExchangeActivity.onViewClicked with the rlPay view,
 * so the dialog and the pay row share one code path.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

/**
 * Confirm button of the setup tip: opens the setup of the current pay way, as a tap on the pay row
 * does.
 */
class ExchangeConfirmListener implements DialogInterface.OnClickListener {
    final ExchangeActivity activity;

    ExchangeConfirmListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onViewClicked(activity.rlPay);
    }
}
