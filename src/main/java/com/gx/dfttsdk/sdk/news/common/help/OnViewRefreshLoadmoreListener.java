/*
 * Callbacks for a view's refresh-prepare, refresh and load-more events.
 */
package com.gx.dfttsdk.sdk.news.common.help;

public interface OnViewRefreshLoadmoreListener {
    void onViewLoadMore();

    void onViewRefreshPrepare();

    void onViewRefresh();
}
