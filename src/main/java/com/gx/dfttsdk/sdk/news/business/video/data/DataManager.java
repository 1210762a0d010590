/*
 * Builds the two video endpoints on NewsDataManager's host and hands column loading to
 * NewsDataManager, so this class keeps no request state of its own. getInstance lazily makes one
 * shared instance. VideoListPage reads the list endpoint and pages a column's videos through its
 * NewsListPage base.
 */
package com.gx.dfttsdk.sdk.news.business.video.data;

import android.content.Context;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;

/**
 * The video page's data: its columns and (through VideoListPage) each column's videos, from the
 * news server.
 */
public class DataManager {
    public static final String URL_VIDEO_COLUMNS = NewsDataManager.HOST + "/newsapi/video/columns";
    public static final String URL_VIDEO_LIST = NewsDataManager.HOST + "/newsapi/video/list";

    private static DataManager instance;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /** The video columns: onSuccess(LinkedList&lt;ColumnTag&gt;, ArrayList&lt;DfttColumn&gt;). */
    public void requestColumns(Context context, RequestCallback callback) {
        // Passes the video columns endpoint and the flag false to the shared news requester, and
        // the callback gets its results from there.
        NewsDataManager.getInstance().requestColumns(URL_VIDEO_COLUMNS, false, callback);
    }
}
