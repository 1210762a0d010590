/*
 * Carries a search answer to SearchResultActivity. On success the items are appended and the list
 * redrawn. On error only the loading state is settled. Either way, an empty list shows the reload
 * view, offset by the presenter's title height. The presenter's view must be a
 * SearchResultActivity, because every branch casts it. Each instance carries the refresh flag of
 * the request it was created for.
 */
package com.gx.dfttsdk.sdk.news.business.search.presenter;

import android.support.annotation.Nullable;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.RequestViewExpansionEnum;
import com.gx.dfttsdk.sdk.news.business.search.ui.SearchResultActivity;
import com.gx.dfttsdk.sdk.news.serverbean.DfttSearchResult;

import java.util.LinkedList;

import okhttp3.Response;

/**
 * Callback for one search request. It remembers whether the request was a refresh.
 */
class SearchRequestCallback extends RequestCallback {
    /**
     * The presenter's pageIndex, titleHeight and view are read directly, so those members must
     * stay reachable from this package.
     */
    final SearchResultPresenter presenter;

    /**
     * True when the request started from page 1. onResult uses it to redraw even when the answer
     * brought no items.
     */
    final boolean refresh;

    SearchRequestCallback(SearchResultPresenter presenter, boolean refresh)  {
        super();
        this.presenter = presenter;
        this.refresh = refresh;
    }

    /**
     * The loading views are hidden first. The new items are then appended to the activity's list
     * through pageIndex.
     */
    public void onResult(LinkedList<News> list, DfttSearchResult searchBean, @Nullable Response response) {
        ((SearchResultActivity) presenter.getView()).getDelegate().hideLoading();//关闭所有的LoadingView
        presenter.pageIndex.addNews(((SearchResultActivity) presenter.getView()).getNewsList(), list);
        // After any response, the first load counts as done.
        presenter.pageIndex.setFirstRefresh(false);

        // The font sizes are re-applied when items arrived or when a refresh cleared the list.
        // This also redraws an empty refreshed list.
        if (!ObjectUtils.isEmpty(list) || refresh) {
            ((SearchResultActivity) presenter.getView()).applyFontSizes();
        }
        //列表为空的时候显示网络加载异常布局
        if (ObjectUtils.isEmpty(((SearchResultActivity) presenter.getView()).getNewsList())) {
            ((SearchResultActivity) presenter.getView()).getDelegate().showRequestView(RequestViewExpansionEnum.SEARCH_RESULT, (int) presenter.titleHeight);
        }

    }

    /**
     * Neither the message nor the error body is shown to the user; only the view state changes.
     */
    @Override
    public void onError(String msg, String errorResp, @Nullable Response response, @Nullable Exception e) {
        // On error the list is left untouched. The reload prompt is shown only when nothing is
        // displayed.
        ((SearchResultActivity) presenter.getView()).getDelegate().hideLoading();//关闭所有的LoadingView
        // This also stops the list's refresh header and load-more footer, as on success.
        ((SearchResultActivity) presenter.getView()).applyFontSizes();
        // Clearing the flag here too means a failed first load counts as done, the same as a
        // success.
        presenter.pageIndex.setFirstRefresh(false);
        //列表为空的时候显示网络加载异常布局
        if (ObjectUtils.isEmpty(((SearchResultActivity) presenter.getView()).getNewsList())) {
            ((SearchResultActivity) presenter.getView()).getDelegate().showRequestView(RequestViewExpansionEnum.SEARCH_RESULT, (int) presenter.titleHeight);
        }    }

    /**
     * Expects the parser's array order: the news list first, then the DfttSearchResult, matching
     * what SearchHotWordsManager.search returns.
     */
    @Override
    public void onSuccess(Object newsList, Object searchBean, @Nullable Response response) {
        // The generic success result is unpacked into a news list and a search bean.
        onResult((LinkedList) newsList, (DfttSearchResult) searchBean, response);
    }
}
