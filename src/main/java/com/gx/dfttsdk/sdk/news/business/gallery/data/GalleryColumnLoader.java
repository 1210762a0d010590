/*
 * Gives the picture page its two endpoints and a lazily created single instance. loadColumns only
 * forwards the columns URL, with false as the second argument, to NewsDataManager.requestColumns
 * and passes the callback through.
 */
package com.gx.dfttsdk.sdk.news.business.gallery.data;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;

/**
 * The picture page's data: its columns and (through GalleryColumnPage) each column's picture sets,
 * from the news server.
 */
public class GalleryColumnLoader {
    public static final String URL_GALLERY_COLUMNS = NewsDataManager.HOST + "/newsapi/gallery/columns";
    /**
     * GalleryColumnPage.listUrl returns this URL for each column's picture sets.
     */
    public static final String URL_GALLERY_LIST = NewsDataManager.HOST + "/newsapi/gallery/list";

    private static GalleryColumnLoader instance;

    public static synchronized GalleryColumnLoader getInstance() {
        if (instance == null) {
            instance = new GalleryColumnLoader();
        }
        return instance;
    }

    /** The picture columns: onSuccess(LinkedList&lt;ColumnTag&gt;, ArrayList&lt;DfttColumn&gt;). */
    public void loadColumns(RequestCallback callback) {
        NewsDataManager.getInstance().requestColumns(URL_GALLERY_COLUMNS, false, callback);
    }
}
