/*
 * Pull-to-refresh handler for the first list tab: it sets currentPosition to 0, passes that
 * position and 0 to setPage, then calls loadPage with incomePage.
 */
package com.oa.prirolin;

import android.support.v4.widget.SwipeRefreshLayout;

class IncomeDetailAllRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final IncomeDetailActivity activity;

    IncomeDetailAllRefreshListener(IncomeDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.currentPosition = 0;
        activity.setPage(activity.currentPosition, 0);
        activity.loadPage(activity.currentPosition, activity.incomePage);
    }
}
