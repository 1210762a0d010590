/*
 * Runnable that shows the activity's net_error string as a long toast, reaching the exchange
 * activity through the ExchangeSubmitCallback it holds.
 */
package com.prirolin.activity;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ToastUtils;

// Runnable to show network error message upon request error.
class ExchangeNetErrorToastTask implements Runnable {

    final ExchangeSubmitCallback holder;

    ExchangeNetErrorToastTask(ExchangeSubmitCallback holder) { this.holder = holder; }

    @Override
    public void run() {
        // The activity serves both as the toast context and as the source of the string.
        ToastUtils.showLongMessage(
                this.holder.activity,
                this.holder.activity.getString(R.string.net_error));
    }
}
