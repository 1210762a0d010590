/*
 * Stops the pull-to-refresh spinner for the callback's tab: type 0 stops incomeRefreshLayout, and
 * any other type stops withdrawRefreshLayout.
 */
package com.oa.prirolin;

class RefreshStopRunnable implements Runnable {

    final IncomeResponseCallback holder;

    RefreshStopRunnable(IncomeResponseCallback incomeResponseCallback) {
        holder = incomeResponseCallback;
    }

    @Override
    public void run() {
        if (holder.type == 0) {
            holder.activity.incomeRefreshLayout.setRefreshing(false);
        } else {
            holder.activity.withdrawRefreshLayout.setRefreshing(false);
        }
    }
}
