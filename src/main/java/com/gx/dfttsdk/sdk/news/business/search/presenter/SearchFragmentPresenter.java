/*
 * Presenter for the search screen. It loads hot keywords into the view and keeps the search
 * history in preferences under "gxcoreframework_SEARCH_HISTORY". It launches SearchResultActivity
 * for a submitted keyword. The history is a LinkedList owned by the view; each method changes it
 * in place, saves it, then asks the view to refresh. The presenter is registered on the event bus
 * only between onStart and onStop. While registered, it records keywords that the result screen
 * sends back without opening another result screen.
 */
package com.gx.dfttsdk.sdk.news.business.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.bean.enumparams.HistoryItemType;
import com.gx.dfttsdk.sdk.news.business.search.manager.SearchHotWordsManager;
import com.gx.dfttsdk.sdk.news.business.search.ui.SearchFragment;
import com.gx.dfttsdk.sdk.news.business.search.ui.SearchResultActivity;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;
import com.gx.dfttsdk.sdk.news.common.base.EventMessage;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.serverbean.DfttSearchHotWords;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Response;

public class SearchFragmentPresenter extends BasePresenter<SearchFragment> implements CommentActionListener<HistoryItemType> {

    /**
     * Tab name sent with the hot-word request.
     */
    private static final String NOW_TAB = "now";
    /**
     * The current keyword. It is set by submitSearch or by a result-screen event, and read by
     * recordHistory and launchSearchResult.
     */
    private String searchKeyword;

    @Override
    protected boolean shouldSkipRefresh() {

        // Returns the opposite of the base class decision, so refresh is skipped exactly when the
        // base class would allow it.
        return !super.shouldSkipRefresh();
    }

    @Override
    public void onStart() {
        // The check avoids registering twice if onStart runs again without a matching onStop.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onStart();
    }


    /**
     * 请求搜索关键词
     */
    public void requestHotWords() {
        SearchHotWordsManager.getInstance().loadHotWords(this.getView().getActivity(), NOW_TAB,
                new RequestCallback<ArrayList<String>, DfttSearchHotWords>() {

            @Override
            public void onSuccess(ArrayList<String> hotWords, DfttSearchHotWords hotWordsData, @Nullable Response response) {
                // A null hot-word list leaves the view unchanged.
                if (!ObjectUtils.isNull(hotWords)) {
                    getView().fillHotSearchKeyword(hotWords);
                }
            }
        });
    }

    public void loadHistory() {
        LinkedList<String> keywords = getView().getHistoryKeywordList();
        // The stored history is expected to be the LinkedList<String> that recordHistory and
        // onAction save. The cast below relies on that.
        Object historyObj = PrefsUtils.get(getView().getActivity(), "gxcoreframework_SEARCH_HISTORY");
        // The view's list is cleared in place, so an empty stored history leaves the view with no
        // entries.
        keywords.clear();
        if (!ObjectUtils.isNull(historyObj)) {
            keywords.addAll((LinkedList<String>) historyObj);
        }
        getView().notifyHistoryList();
    }

    public void clearHistory() {
        LinkedList<String> keywords = getView().getHistoryKeywordList();
        keywords.clear();
        // Saving null wipes the stored history; loadHistory then sees it as empty.
        PrefsUtils.put((Context) getView().getActivity(), "gxcoreframework_SEARCH_HISTORY", (Object) null);
        getView().notifyHistoryList();
    }

    public void closePage() {
        getView().getActivity().finish();
    }

    @Override
    public void onStop() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }

    /**
     * Moves the keyword to the front, with no duplicates. For example, [a, b, c] becomes [b, a, c]
     * after searching "b". It returns false for an empty keyword, which stops submitSearch from
     * opening the result screen.
     */
    private boolean recordHistory() {
        boolean isRecord = false;
        LinkedList<String> keywords = getView().getHistoryKeywordList();
        if (!StringUtils.isEmpty(searchKeyword)) {
            // Puts the recorded keyword back in the search box. This also covers keywords that
            // arrive from the result screen.
            getView().setEtSearchData(searchKeyword);
            if (keywords.contains(searchKeyword)) {
                keywords.remove(searchKeyword);
            }
            keywords.addFirst(searchKeyword);
            PrefsUtils.put(getView().getActivity(), "gxcoreframework_SEARCH_HISTORY", keywords);
            getView().notifyHistoryList();
            isRecord = true;
        }

        return isRecord;
    }

    public void submitSearch() {
        // Takes the keyword from the view's search content before the history is updated.
        searchKeyword = getView().getSearchContent();
        if (recordHistory()) {
            launchSearchResult(ActivityType.ACTIVITY_SEARCH, searchKeyword);
        }
    }

    @Override
    public void onEventMainThread(EventMessage eventMsg) {
        switch (eventMsg.type) {
            // A keyword sent back by the result screen is recorded and shown in the box, but no
            // new result screen is started.
            case ACTIVITY_SEARCH_RESULT_KEYWORD:
                String keyword = (String) eventMsg.data;
                if (!StringUtils.isEmpty(keyword)) {
                    searchKeyword = keyword;
                    recordHistory();
                }
                break;
        }
    }

    @Override
    public void onAction(int position, HistoryItemType actionType, Object data) {
        // Null data is ignored; otherwise the item data is treated as the keyword string.
        if (ObjectUtils.isNull(data)) {
            return;
        }
        String keyword = (String) data;

        switch (actionType) {
            case DELETE:
                LinkedList<String> keywords = getView().getHistoryKeywordList();
                // Removes the keyword from the shared list and saves the shortened list.
                keywords.remove(keyword);
                PrefsUtils.put(getView().getActivity(), "gxcoreframework_SEARCH_HISTORY", keywords);
                getView().notifyHistoryList();
                break;
            case SEARCH:
                // Puts the tapped keyword in the search box before submitSearch reads the search
                // content back.
                getView().setEtSearchData(keyword);
                submitSearch();
                break;
        }

    }

    public void launchSearchResult(ActivityType type, Object data) {
        Intent intent = new Intent();
        switch (type) {
            case ACTIVITY_SEARCH:
                intent.setClass(getView().getActivity(), SearchResultActivity.class);
                // Sends the searchKeyword field rather than the data argument, so searchKeyword
                // must already be set.
                intent.putExtra("SEARCH_INFO", searchKeyword);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * ACTIVITY_SEARCH is the only constant, and it is the only case launchSearchResult handles.
     */
    public enum ActivityType {

        ACTIVITY_SEARCH
    }
}
