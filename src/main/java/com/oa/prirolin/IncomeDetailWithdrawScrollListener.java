/*
 * Pages the withdraw list of IncomeDetailActivity: it reads the activity's adapter, withdrawLoaded
 * flag and withdrawPage counter, and when the idle list shows its last row it calls loadPage for
 * tab 1. It keeps no state of its own, so all paging rules live in the activity.
 */
package com.oa.prirolin;

import android.widget.AbsListView;

/**
 * Loads more items once the withdraw list has settled on its last row.
 */
class IncomeDetailWithdrawScrollListener implements AbsListView.OnScrollListener {

    /**
     * Owning screen, whose fields this listener both reads and writes.
     */
    final IncomeDetailActivity activity;

    IncomeDetailWithdrawScrollListener(IncomeDetailActivity incomeDetailActivity) {
        activity = incomeDetailActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state 0 means the list is idle. withdrawLoaded is true only after the last page
        // returned at least 20 items, so a short page stops paging.
        if (scrollState == 0 && view.getLastVisiblePosition() == activity.withdrawAdapter.getCount() - 1 && activity.withdrawLoaded) {
            // Sets the active tab to 1 before loading, so the month runnable updates the header
            // views.
            activity.currentPosition = 1;
            activity.loadPage(activity.currentPosition, activity.withdrawPage);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
