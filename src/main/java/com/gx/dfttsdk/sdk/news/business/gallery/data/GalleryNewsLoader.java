package com.gx.dfttsdk.sdk.news.business.gallery.data;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;

/**
 * The picture-set detail screen's data: the picture sets related to the one shown.
 */
public class GalleryNewsLoader {
    private static GalleryNewsLoader instance;

    public static synchronized GalleryNewsLoader getInstance() {
        if (instance == null) {
            instance = new GalleryNewsLoader();
        }
        return instance;
    }

    /** At most size sets of newsType's, without newsId: onSuccess(LinkedList&lt;News&gt;, server items). */
    public void requestRelatedNews(Object tag, ColumnTag columnTag, String newsType, String newsId, int size,
                                   RequestCallback callback) {
        NewsDataManager.getInstance().requestRelatedNews(tag, columnTag, newsType, newsId, size, callback);
    }
}
