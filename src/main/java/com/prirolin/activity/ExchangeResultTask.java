/*
 * Runnable that applies a submit result to the exchange screen: on success it first refreshes the
 * exchange info, then in every case it shows the result.
 */
package com.prirolin.activity;

import com.oa.prirolin.entity.Common;

// Runnable to process exchange result.
class ExchangeResultTask implements Runnable {

    final ExchangeSubmitCallback holder;
    final Common common;

    ExchangeResultTask(ExchangeSubmitCallback holder, Common common) {
        this.holder = holder; this.common = common;
    }

    @Override
    public void run() {
        if (this.common.getSuccess() == 1) {
            this.holder.activity.requestExchangeInfo(false);
        }
        // This also runs for failures, so the user sees the outcome either way.
        this.holder.activity.showExchangeResult(common, this.holder.key);
    }
}
