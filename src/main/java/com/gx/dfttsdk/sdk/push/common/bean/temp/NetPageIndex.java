/*
 * Holds paging cursors for a news list: a current page and index, separate page and index values
 * for refresh and for load-more, and flags for whether the first refresh is pending and whether
 * the list is refreshing. Callers read and change them through plain accessors, and reset puts
 * them back to a starting state. Only the six ints and the two flags go into a Parcel; newsList
 * and the spare counters do not.
 */
package com.gx.dfttsdk.sdk.push.common.bean.temp;

import android.os.Parcel;
import android.os.Parcelable;

import com.gx.dfttsdk.sdk.push.common.bean.News;

import java.util.LinkedList;

/**
 * 新闻列表的分页索引
 */
public class NetPageIndex implements Parcelable {

    /**新闻列表*/
    private LinkedList<News> newsList = new LinkedList<News>();
    /**
     * Starts at -1; reset leaves it unchanged.
     */
    private int spareIndex = - 1;

    /**
     * page and pageLoadmore start at one, while the index values start at zero.
     */
    private int page = 1;
    private int index = 0;
    /**刷新情况下的index*/
    private int indexRefresh = 0;
    /**加载更多时的index*/
    private int indexLoadmore = 0;
    /**刷新情况下的页号，重置后为-1*/
    private int pageRefresh = 0;
    /**加载更多下的页号*/
    private int pageLoadmore = 1;
    /**
     * No accessor reads or writes these two counters; only reset touches them, setting both to 0.
     */
    private int spareCount = 0;
    private int spareTotal = 0;
    /**是否为第一次刷新*/
    private boolean firstRefresh = true;
    /**当前是否为刷新状态*/
    private boolean refresh = true;

    public NetPageIndex() {
    }

    /**
     * Reads in the order writeToParcel writes. newsList, spareIndex, spareCount and spareTotal
     * keep their declared defaults in the rebuilt object.
     */
    public NetPageIndex(Parcel p) {
        this.page = p.readInt();
        this.index = p.readInt();
        this.indexRefresh = p.readInt();
        this.indexLoadmore = p.readInt();
        this.pageRefresh = p.readInt();
        this.pageLoadmore = p.readInt();
        // Each cast unboxes a Boolean stored by writeValue.
        this.firstRefresh = (Boolean) p.readValue(ClassLoader.getSystemClassLoader());
        this.refresh = (Boolean) p.readValue(ClassLoader.getSystemClassLoader());
    }

    public static final Creator<NetPageIndex> CREATOR = new Creator<NetPageIndex>() {
        @Override
        public NetPageIndex createFromParcel(Parcel in) {
            return new NetPageIndex(in);
        }
        @Override
        public NetPageIndex[] newArray(int size) {
            return new NetPageIndex[size];
        }
    };

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setFirstRefresh(boolean firstRefresh) {
        this.firstRefresh = firstRefresh;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public int getIndexRefresh() {
        return indexRefresh;
    }

    public void setIndexRefresh(int indexRefresh) {
        this.indexRefresh = indexRefresh;
    }

    public int getIndexLoadmore() {
        return indexLoadmore;
    }

    public void setIndexLoadmore(int indexLoadmore) {
        this.indexLoadmore = indexLoadmore;
    }

    public int getPageRefresh() {
        return pageRefresh;
    }

    public void setPageRefresh(int pageRefresh) {
        this.pageRefresh = pageRefresh;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPageLoadmore() {
        return pageLoadmore;
    }

    public void setPageLoadmore(int pageLoadmore) {
        this.pageLoadmore = pageLoadmore;
    }

    public boolean isFirstRefresh() {
        return firstRefresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    /**
     * Unlike a fresh instance, pageRefresh becomes -1 here instead of 0. spareIndex and newsList
     * are left as they are.
     */
    public void reset() {
        page = 1;
        index = 0;
        indexRefresh = 0;
        indexLoadmore = 0;
        pageRefresh = - 1;
        pageLoadmore = 1;
        firstRefresh = true;
        refresh = true;
        spareCount = 0;
        spareTotal = 0;
    }

    @Override
    public String toString() {
        return "NetPageIndex{" + "\npage=" + page + ", " + "\nindex=" + index + ", " +
                "\nindexRefresh=" + indexRefresh + "," + "\nindexLoadmore=" + indexLoadmore +
                ", " + "\npageRefresh=" + pageRefresh + ", " + "\npageLoadmore=" + pageLoadmore +
                ", " + "\nisFirstRefresh=" + firstRefresh + ", " + "\nisRefresh=" + refresh + '}';
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // Write order defines the layout the Parcel constructor reads: six ints, then two boxed
        // booleans.
        p.writeInt(this.page);
        p.writeInt(this.index);
        p.writeInt(this.indexRefresh);
        p.writeInt(this.indexLoadmore);
        p.writeInt(this.pageRefresh);
        p.writeInt(this.pageLoadmore);
        p.writeValue(Boolean.valueOf(firstRefresh));
        p.writeValue(Boolean.valueOf(refresh));
    }
}
