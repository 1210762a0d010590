/*
 * Calls MyFriendFragment.loadData when scrolling comes to rest with the adapter's last row visible
 * and isLoading set; UpdateProfitTask clears that flag once a page comes back shorter than
 * pageSize.
 */
package com.oa.prirolin.fragemnt;

import android.widget.AbsListView;

class FriendScrollListener implements AbsListView.OnScrollListener {
    final MyFriendFragment fragment;

    FriendScrollListener(MyFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastVisibleItem = view.getLastVisiblePosition();
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == fragment.adapter.getCount() - 1 && fragment.isLoading) {
            fragment.loadData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
