/*
 * Builds the search requests against the news host and turns their JSON answers into callback
 * arguments. Both methods send a GET through NewsDataManager with an AnswerParser, and the array
 * the parser returns becomes the values given to the RequestCallback's onSuccess. The singleton
 * holds one page counter shared by every search. A search that is not a refresh therefore
 * continues from the last keyword searched, so each new keyword must start with a refresh.
 */
package com.gx.dfttsdk.sdk.news.business.search.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;
import com.gx.dfttsdk.sdk.news.serverbean.DfttNewsInfo;
import com.gx.dfttsdk.sdk.news.serverbean.DfttSearchHotWords;
import com.gx.dfttsdk.sdk.news.serverbean.DfttSearchResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 搜索：热门搜索词，和按搜索词分页取新闻（刷新从第 1 页起，之后每次取下一页）
 */
public class SearchHotWordsManager {

    public static final String URL_HOT_WORDS = NewsDataManager.HOST + "/newsapi/search/hotwords";
    public static final String URL_SEARCH = NewsDataManager.HOST + "/newsapi/search";

    private static SearchHotWordsManager instance;

    private final Gson gson = new Gson();
    /**
     * Zero until the first search. A refresh sets it to 1, and each further call adds 1 before
     * sending, so the pages sent are 1, 2, 3. A load-more before any refresh also sends page 1 (0
     * + 1).
     */
    private int searchPage = 0;

    public static synchronized SearchHotWordsManager getInstance() {
        if (instance == null) {
            instance = new SearchHotWordsManager();
        }
        return instance;
    }

    /**
     * 热门搜索词：onSuccess(词表, 接口返回)
     */
    public void loadHotWords(Context context, String tab, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tab", tab);
        NewsDataManager.getInstance().get(context, URL_HOT_WORDS, params, new NewsDataManager.AnswerParser() {
            @Override
            public Object[] parse(String body) {
                // The whole body maps onto DfttSearchHotWords; the word list is its data field.
                DfttSearchHotWords hotWords = gson.fromJson(body, DfttSearchHotWords.class);
                // A missing data array becomes an empty list, so the callback always receives a
                // non-null word list.
                ArrayList<String> words = hotWords.data == null ? new ArrayList<String>() : hotWords.data;
                return new Object[]{words, hotWords};
            }
        }, callback);
    }

    /**
     * 搜索 keyword 的新闻：onSuccess(这一页的新闻, 接口返回)
     *
     * @param isRefresh 从第一页重新搜
     * @param columnType 限定的栏目，空为全部
     */
    public void search(Context context, boolean isRefresh, String keyword, String columnType, RequestCallback callback) {
        // Example: a refresh gives page 1, two load-mores give 2 and 3, and another refresh resets
        // to 1. The counter moves on when the request is sent, whatever the answer.
        searchPage = isRefresh ? 1 : searchPage + 1;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keywords", keyword);
        params.put("page", "" + searchPage);
        // columnType is sent as given, with no check.
        params.put("type", columnType);
        NewsDataManager.getInstance().get(context, URL_SEARCH, params, new NewsDataManager.AnswerParser() {
            @Override
            public Object[] parse(String body) {
                DfttSearchResult result = gson.fromJson(body, DfttSearchResult.class);
                // A LinkedList keeps the server's order, and SearchRequestCallback casts the first
                // result to LinkedList.
                LinkedList<News> newsList = new LinkedList<>();
                if (result.data != null) {
                    for (DfttNewsInfo info : result.data) {
                        // Items are converted one by one in server order; a missing data array
                        // yields an empty list rather than null.
                        newsList.add(NewsDataManager.toNews(info, null));
                    }
                }
                return new Object[]{newsList, result};
            }
        }, callback);
    }
}
