/*
 * Builds the detail url for a news item. It passes the item's url, column type and list position
 * to DFTTSdkNewsWebviewAppendParamService. The singleton holds no state.
 */
package com.gx.dfttsdk.sdk.news.business.service.preload;

import android.content.Context;

import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.StatisticsLog;
import com.gx.dfttsdk.sdk.news.business.open.DFTTSdkNewsWebviewAppendParamService;

/**
 * The detail page url of a news item as the SDK's and the host's web views open it: the item's url
 * with the shared parameters and where the item was listed (column, index, page).
 */
public final class PreloadHtmlUtils {

    private static PreloadHtmlUtils instance;

    private PreloadHtmlUtils() {
    }

    public static synchronized PreloadHtmlUtils getInstance() {
        if (instance == null) {
            instance = new PreloadHtmlUtils();
        }
        return instance;
    }

    /**
     * The page's url (fromCache: opened again from the list, which adds nothing else to it).
     */
    public String getHtmlUrl(Context context, News news, boolean fromCache) {
        // A null item yields a null url instead of an exception.
        if (news == null) {
            return null;
        }
        ColumnTag column = news.getColumnTag();
        StatisticsLog log = news.getStatisticsLog();
        // A missing column or log becomes a null parameter, so an item that was never listed still
        // gets a url. The index is turned into text; for example, index 3 becomes "3". The last
        // three arguments are the same on every call.
        return DFTTSdkNewsWebviewAppendParamService.getNewsDeatailsWebviewAppendUrl(news.getUrl(),
                column == null ? null : column.getType(),
                log == null ? null : String.valueOf(log.getIndex()),
                log == null ? null : log.getPage(),
                "0", "6", "0");
    }
}
