package com.oa.prirolin.fragemnt;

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
        fragment.onPostLoad();
    }
}
