/*
 * Runs with one page of exchange history and merges it into ExchangeHistoryActivity's shared
 * state: it sets the loading flag, appends the rows, advances the page counter and sets the
 * empty-list text.
 */
package com.prirolin.activity;

import com.oa.prirolin.entity.ExchangeHistoryInfo;

class ExchangeUpdateTask implements Runnable {
    final ExchangeHistoryCallback holder;
    final ExchangeHistoryInfo info;

    ExchangeUpdateTask(ExchangeHistoryCallback exchangehistorycallback, ExchangeHistoryInfo exchangehistoryinfo) {
        this.holder = exchangehistorycallback;
        this.info = exchangehistoryinfo;
    }

    public void run() {
        // A page shorter than pageSize is taken as the last one, so loading turns false and the
        // scroll listener stops asking for more; a full page, e.g. 20 rows with pageSize 20, keeps
        // it true.
        if (info.getExchanges().size() < holder.activity.pageSize) {
            holder.activity.loading = false;
        } else {
            holder.activity.loading = true;
        }
        // Page 0 is a fresh load, so old rows are dropped before the new ones are added; page is
        // only incremented after the merge.
        if (holder.activity.page == 0) {
            holder.activity.exchanges.clear();
        }
        holder.activity.exchanges.addAll(info.getExchanges());
        holder.activity.adapter.setContent(holder.activity.exchanges);
        ExchangeHistoryActivity activity = holder.activity;
        activity.page++;
        if (holder.activity.adapter.getCount() == 0) {
            holder.activity.emptyText.setText("暂无提现记录");
        } else {
            holder.activity.emptyText.setText("");
        }
    }
}
