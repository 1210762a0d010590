/*
 * Passes the swipe-to-refresh gesture to the fragment's onRefresh; the listener keeps that
 * fragment for as long as it lives.
 */
package com.oa.prirolin.fragemnt;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pulling the list down refreshes it.
 */
class BaiduRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BaiduBaseRVFragment fragment;

    BaiduRefreshListener(BaiduBaseRVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }
}
