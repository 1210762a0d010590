/*
 * Runs once a tab is visible and starts the fragment's load only when the list has nothing to
 * show.
 */
package com.oa.prirolin.fragemnt;

import android.support.v7.widget.RecyclerView;

/**
 * Loads a tab that became visible with an empty list.
 */
class NewsItemRefreshRunnable implements Runnable {

    final BaiduBaseRVFragment<?, ?> fragment;

    NewsItemRefreshRunnable(BaiduBaseRVFragment<?, ?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The tab's own first load may have filled it in the meantime; only a list still empty loads.
        RecyclerView.Adapter<?> adapter = (RecyclerView.Adapter<?>) fragment.adapter;
        // A missing adapter counts as an empty list, so loading still starts.
        if (adapter == null || adapter.getItemCount() == 0) {
            fragment.onPostLoad();
        }
    }
}
