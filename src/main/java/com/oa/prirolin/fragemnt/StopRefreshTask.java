/*
 * Stops the swipe-refresh spinner of the holder's fragment, skipping the call while swipeLayout is
 * null.
 */
package com.oa.prirolin.fragemnt;

import android.support.v4.widget.SwipeRefreshLayout;

class StopRefreshTask implements Runnable {
    final MyFriendRequestCallback holder;

    StopRefreshTask(MyFriendRequestCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        SwipeRefreshLayout swipeLayout = holder.fragment.swipeLayout;
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
}
