/*
 * Runnable posted to the UI thread after a successful exchange-info response; it calls
 * refreshRefundTypes on the callback's activity, passing the callback's showLoading flag.
 */
package com.prirolin.activity;

class ExchangeInfoUpdater implements Runnable {
    final ExchangeRequestCallback callback;

    ExchangeInfoUpdater(ExchangeRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.refreshRefundTypes(callback.showLoading);
    }
}
