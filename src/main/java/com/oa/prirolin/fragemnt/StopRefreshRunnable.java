/*
 * Switches the fragment's swipe layout out of its refreshing state when the profit request stops.
 */
package com.oa.prirolin.fragemnt;

/**
 * 请求结束时让下拉刷新退出 refreshing 状态的 Runnable。
 */
class StopRefreshRunnable implements Runnable {

    final ProfitCallback owner;

    StopRefreshRunnable(ProfitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.swipeLayout.setRefreshing(false);
    }

}
