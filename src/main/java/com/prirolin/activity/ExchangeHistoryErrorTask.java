/*
 * Runs on the UI thread for a failed history request.
 */
package com.prirolin.activity;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ToastUtils;

/**
 * Shows the network error after a failed history request; an empty list also shows it as its text.
 */
class ExchangeHistoryErrorTask implements Runnable {
    final ExchangeHistoryCallback holder;

    ExchangeHistoryErrorTask(ExchangeHistoryCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Rows from earlier pages are kept on failure; the empty view's text changes only when the
        // adapter has no rows at all.
        if (holder.activity.adapter.getCount() == 0) {
            holder.activity.emptyText.setText(R.string.net_error);
        }
        ToastUtils.showLongMessage(holder.activity, holder.activity.getString(R.string.net_error));
    }
}
