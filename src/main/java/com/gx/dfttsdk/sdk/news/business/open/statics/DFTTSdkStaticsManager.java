/*
 * Reports a click on a news-list column as a statistics event. Nothing is reported when the SDK
 * context is missing or when the column id or name is empty.
 */
package com.gx.dfttsdk.sdk.news.business.open.statics;

import android.app.Application;

import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.business.statics.help.StatisticsHelper;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

public class DFTTSdkStaticsManager {
    /**
     * The action position under which news-page events are reported.
     */
    public static final String DFTT_SDK_STATISTICS_SDK_ACT_POS_NEWS = "news";

    /**
     * 点击新闻页面的栏目
     */
    public static void onNewsListColumnClick(String columnId, String columnName) {
        Application context = DFTTSdkNews.getInstance().getContext();
        // columnId is required here even though only columnName is sent in the event below.
        if (context == null || StringUtils.isEmpty(columnId) || StringUtils.isEmpty(columnName)) {
            return;
        }
        // The event is sent with the "news" position, the fixed event code "10004" and the column
        // name.
        StatisticsHelper.reportEvent(context, DFTT_SDK_STATISTICS_SDK_ACT_POS_NEWS, "10004", columnName);
    }
}
