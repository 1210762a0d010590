/*
 * Pull-to-refresh handler for the second list tab: it sets currentPosition to 1, passes that
 * position and 0 to setPage, then calls loadPage with withdrawPage.
 */
package com.oa.prirolin;

import android.support.v4.widget.SwipeRefreshLayout;

class IncomeDetailOtherRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final IncomeDetailActivity activity;

    IncomeDetailOtherRefreshListener(IncomeDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.currentPosition = 1;
        activity.setPage(activity.currentPosition, 0);
        activity.loadPage(activity.currentPosition, activity.withdrawPage);
    }
}
