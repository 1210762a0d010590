/*
 * Dialog listener whose onClick is empty; it keeps the ExchangeRewardListener reference but takes
 * no action of its own.
 */
package com.prirolin.activity;

import android.content.DialogInterface;

// Dialog button listener that does nothing.
class ExchangeRewardCancelListener implements DialogInterface.OnClickListener {

    final ExchangeRewardListener holder;

    ExchangeRewardCancelListener(ExchangeRewardListener holder) { this.holder = holder; }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
