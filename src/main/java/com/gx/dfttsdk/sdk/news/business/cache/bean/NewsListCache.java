/*
 * Keeps the paging state of one news list: an auth key and page and index counters for the
 * pull-to-refresh direction and for the load-more direction, the index of the request currently in
 * flight in each direction, and a first-refresh flag. The constructor calls reset, which copies
 * defaults from a fresh NetPageIndex, so those defaults and not the field initializers below are
 * what a new instance holds. Setters store values as given with no checks, and the class is
 * Serializable so the whole state can be persisted and restored.
 */
package com.gx.dfttsdk.sdk.news.business.cache.bean;

import com.gx.dfttsdk.sdk.news.bean.temp.NetPageIndex;
import com.gx.dfttsdk.sdk.news.business.cache.help.PagedListCache;

import java.io.Serializable;

public class NewsListCache implements PagedListCache<NetPageIndex>, Serializable {

    /**
     * Empty string used as the no-key value for both keys; reset puts it back.
     */
    private static final String NULL = "";


    private String startKey = NULL; //下拉加载鉴权key
    private String newKey = NULL; //下拉刷新鉴权key
    private int indexRefresh = 0; //刷新指针
    private int indexLoadmore = 0;
    private int pageRefresh = 0;
    /**
     * Like every counter here, this is replaced in the constructor by reset(), so the value a new
     * instance holds comes from NetPageIndex, not from this initializer.
     */
    private int pageLoadmore = 1;  //下拉加载从1开始，而非0
    //当前请求指针
    private int currentRequestRefreshIndex = 0;
    private int currentRequestLoadmoreIndex = 0;
    private boolean isFirstRefresh = true;


    public NewsListCache() {
        reset();
    }

    @Override
    public int getCurrentRequestLoadmoreIndex() {
        return currentRequestLoadmoreIndex;
    }

    @Override
    public int getCurrentRequestRefreshIndex() {
        return currentRequestRefreshIndex;
    }

    @Override
    public int getIndexLoadmore() {
        return indexLoadmore;
    }

    @Override
    public int getIndexRefresh() {
        return indexRefresh;
    }

    @Override
    public String getNewKey() {
        return newKey;
    }

    @Override
    public int getPageLoadmore() {
        return pageLoadmore;
    }

    @Override
    public int getPageRefresh() {
        return pageRefresh;
    }

    @Override
    public String getStartKey() {
        return startKey;
    }

    @Override
    public boolean isFirstRefresh() {
        return isFirstRefresh;
    }

    @Override
    public void reset() {
        // Keys are cleared to NULL directly, while every other field is copied from a newly built
        // NetPageIndex, so changing the defaults there changes both new caches and reset ones.
        NetPageIndex pageIndex = new NetPageIndex();
        startKey = NULL;
        newKey = NULL;
        isFirstRefresh = pageIndex.isFirstRefresh();
        indexRefresh = pageIndex.getIndexRefresh();
        indexLoadmore = pageIndex.getIndexLoadmore();
        pageRefresh = pageIndex.getPageRefresh();
        pageLoadmore = pageIndex.getPageLoadmore();
        currentRequestRefreshIndex = pageIndex.getRefreshIndex();
        currentRequestLoadmoreIndex = pageIndex.getLoadmoreIndex();
    }

    @Override
    public void setCurrentRequestLoadmoreIndex(int currentRequestLoadmoreIndex) {
        this.currentRequestLoadmoreIndex = currentRequestLoadmoreIndex;
    }

    @Override
    public void setCurrentRequestRefreshIndex(int currentRequestRefreshIndex) {
        this.currentRequestRefreshIndex = currentRequestRefreshIndex;
    }

    @Override
    public void setFirstRefresh(boolean firstRefresh) {
        isFirstRefresh = firstRefresh;
    }

    @Override
    public void setIndexLoadmore(int indexLoadmore) {
        this.indexLoadmore = indexLoadmore;
    }

    @Override
    public void setIndexRefresh(int indexRefresh) {
        this.indexRefresh = indexRefresh;
    }

    @Override
    public void setNewKey(String newKey) {
        this.newKey = newKey;
    }

    @Override
    public void setPageLoadmore(int pageLoadmore) {
        this.pageLoadmore = pageLoadmore;
    }

    @Override
    public void setPageRefresh(int pageRefresh) {
        this.pageRefresh = pageRefresh;
    }

    @Override
    public void setStartKey(String startKey) {
        this.startKey = startKey;
    }

    @Override
    public String toString() {
        // isFirstRefresh is not included in this text.
        return "NewsListCache{" +
                "startKey='" + startKey + '\'' +
                ", newKey='" + newKey + '\'' +
                ", indexRefresh=" + indexRefresh +
                ", indexLoadmore=" + indexLoadmore +
                ", pageRefresh=" + pageRefresh +
                ", pageLoadmore=" + pageLoadmore +
                ", currentRequestRefreshIndex=" + currentRequestRefreshIndex +
                ", currentRequestLoadmoreIndex=" + currentRequestLoadmoreIndex +
                '}';
    }
}
