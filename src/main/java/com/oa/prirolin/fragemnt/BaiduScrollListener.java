/*
 * Asks the fragment for the next page when a downward scroll shows the last row of the list.
 */
package com.oa.prirolin.fragemnt;

import android.support.v7.widget.RecyclerView;

/**
 * Reaching the last row of the list loads the next page.
 */
class BaiduScrollListener extends RecyclerView.OnScrollListener {

    final BaiduBaseRVFragment fragment;

    BaiduScrollListener(BaiduBaseRVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = recyclerView.getAdapter().getItemCount();
        // The count > 0 check matters: for an empty list, count - 1 is -1, which equals the
        // no-position value the layout manager reports.
        if (dy > 0 && count > 0 && fragment.layoutManager.findLastVisibleItemPosition() == count - 1) {
            fragment.onLoadMore();
        }
    }
}
