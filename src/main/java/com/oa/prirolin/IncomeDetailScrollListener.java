/*
 * Loads more rows when the list stops scrolling with its last item visible, but only while
 * incomeLoaded is set. It always switches currentPosition back to 0 and loads from incomePage,
 * whichever tab triggered it.
 */
package com.oa.prirolin;

import android.widget.AbsListView;

class IncomeDetailScrollListener implements AbsListView.OnScrollListener {
    final IncomeDetailActivity activity;

    IncomeDetailScrollListener(IncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastItem = view.getLastVisiblePosition();
        // Example: with 20 items in incomeAdapter, the load fires only when position 19 is the
        // last one visible and the state is idle, so flings that are still moving never trigger
        // it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItem == activity.incomeAdapter.getCount() - 1 && activity.incomeLoaded) {
            //update data
            activity.currentPosition = 0;
            activity.loadPage(activity.currentPosition, activity.incomePage);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
