/*
 * The pair of callbacks an XListView calls when a refresh or a load more starts.
 */
package com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget;

/**
 * Hears an XListView's pull to refresh and load more.
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
