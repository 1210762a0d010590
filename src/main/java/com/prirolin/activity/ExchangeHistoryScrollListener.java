/*
 * Triggers paging for ExchangeHistoryActivity's list: once scrolling stops with the last row
 * visible, it asks the activity for the next page, but only while the activity's loading flag says
 * more pages may exist.
 */
package com.prirolin.activity;

import android.widget.AbsListView;

class ExchangeHistoryScrollListener implements AbsListView.OnScrollListener {
    final ExchangeHistoryActivity activity;

    ExchangeHistoryScrollListener(ExchangeHistoryActivity exchangeHistoryActivity) {
        this.activity=exchangeHistoryActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastVisibleIndex = view.getLastVisiblePosition();
        if (lastVisibleIndex == activity.adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            //加载更多功能的代码
            if (activity.loading) {
                activity.loadHistory();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
