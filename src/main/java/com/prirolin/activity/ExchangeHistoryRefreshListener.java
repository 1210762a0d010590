/*
 * Hooked to the history screen's SwipeRefreshLayout; it resets the paging state held on the
 * activity and asks the activity to load again.
 */
package com.prirolin.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh reloads the exchange history from its first page.
 */
class ExchangeHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ExchangeHistoryActivity activity;

    ExchangeHistoryRefreshListener(ExchangeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Page 0 makes ExchangeUpdateTask replace the list instead of appending to it.
        activity.page = 0;
        activity.loadHistory();
    }
}
