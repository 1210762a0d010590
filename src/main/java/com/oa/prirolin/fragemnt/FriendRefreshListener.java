/*
 * Handles pull-to-refresh for MyFriendFragment: it resets page to 0, shows a loading placeholder
 * while the list is empty, and then asks the fragment to load data.
 */
package com.oa.prirolin.fragemnt;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

class FriendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyFriendFragment fragment;

    FriendRefreshListener(MyFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 0;
        if (fragment. adapter.getCount() == 0) {
            fragment.llEmpty.setVisibility(View.VISIBLE);
            fragment.tvEmptyDes.setText("正在获取信息");
            fragment.tvInvite.setVisibility(View.GONE);
        }
        fragment.loadData();
    }
}
