/*
 * Posted by ExchangeHistoryCallback.onStop, so it runs for success and failure alike.
 */
package com.prirolin.activity;

/**
 * Stops the pull-to-refresh spinner once a history request has ended, whatever its outcome.
 */
class ExchangeHistoryStopTask implements Runnable {
    final ExchangeHistoryCallback holder;

    ExchangeHistoryStopTask(ExchangeHistoryCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.swipeRefresh.setRefreshing(false);
    }
}
