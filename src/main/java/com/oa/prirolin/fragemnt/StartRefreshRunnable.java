/*
 * Switches the fragment's swipe layout to its refreshing state when the profit request starts.
 */
package com.oa.prirolin.fragemnt;

/**
 * 请求开始时让下拉刷新进入 refreshing 状态的 Runnable。
 */
class StartRefreshRunnable implements Runnable {

    final ProfitCallback owner;

    StartRefreshRunnable(ProfitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.swipeLayout.setRefreshing(true);
    }

}
