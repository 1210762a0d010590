/*
 * Public entry points for fetching news column tags and news counts by type. Both pass the request
 * to NewsDataManager and relay only the raw JSON body, or the error, to the caller's
 * DfttApiServiceCallBack. The parsed results go nowhere, so callers parse the JSON themselves. A
 * null callback makes a call return silently. If the SDK context is missing, the callback gets an
 * error and no request is made.
 */
package com.gx.dfttsdk.sdk.news.business.open;

import android.app.Application;
import android.support.annotation.Nullable;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;
import com.gx.dfttsdk.sdk.news.business.open.listener.DfttApiServiceCallBack;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.serverbean.DfttColumn;
import com.gx.dfttsdk.sdk.news.serverbean.DfttNewsInfo;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Response;

public class DFTTSdkApiManager {
    /**
     * 栏目标签列表
     */
    public static void getNewsColumnTag(final DfttApiServiceCallBack back) {
        // The context is read before the callback check, but it is only used once the callback is
        // known to be non-null.
        final Application context = DFTTSdkNews.getInstance().getContext();
        // With no callback there is nowhere to report a result or an error, so the request is
        // skipped without notice.
        if (ObjectUtils.isNull(back)) {
            return;
        }
        // A null Application means DFTTSdkNews has not handed out a context yet. The caller gets
        // an IllegalArgumentException with a null Response instead of a network call.
        if (ObjectUtils.isNull((Object) context)) {
            back.onError(null, new IllegalArgumentException("DFTTSdkNews maybe not init!!!"));
            return;
        }
        NewsDataManager.getInstance().requestColumns(context, new RequestCallback<LinkedList<ColumnTag>,
                ArrayList<DfttColumn>>() {
            // The parsed column tags and server columns are not passed on; only the raw-body
            // callbacks below reach the caller.
            @Override
            public void onSuccess(LinkedList<ColumnTag> columnTags, ArrayList<DfttColumn> columns,
                                  @Nullable Response response) {

            }

            @Override
            public void onError(String tag, String errorCode, @Nullable Response response,
                                @Nullable Exception e) {
                // The tag and errorCode are dropped; only the Response and the exception reach the
                // caller.
                back.onError(response, e);
            }

            @Override
            public void onCallBackJsonData(String responseBodyStr) {
                // Relays the raw response body string. The overload below also carries the okhttp
                // Response.
                back.onSuccess(responseBodyStr);
            }

            @Override
            public void onCallBackJsonData(Response response, String responseBodyStr) {
                back.onSuccess(response, responseBodyStr);
            }
        });
    }

    /**
     * 条数新闻
     */
    public static void getNumNewsByType(String newsType, String beginDate, String endDate, final
    DfttApiServiceCallBack back) {
        // Follows the same guard order as getNewsColumnTag: a null callback returns silently, and
        // a null context is reported as an error.
        final Application context = DFTTSdkNews.getInstance().getContext();
        if (ObjectUtils.isNull(back)) {
            return;
        }
        if (ObjectUtils.isNull((Object) context)) {
            back.onError(null, new IllegalArgumentException("DFTTSdkNews maybe not init!!!"));
            return;
        }
        // newsType, beginDate and endDate go to NewsDataManager unchanged. This method does no
        // format or range checks on them.
        NewsDataManager.getInstance().loadNumNewsByType(context, newsType, beginDate, endDate, new
                RequestCallback<LinkedList<News>, ArrayList
                        <DfttNewsInfo>>() {
                    // The parsed News list is not passed on; the caller only receives the raw JSON
                    // through the onCallBackJsonData overloads.
                    @Override
                    public void onSuccess(LinkedList<News> newsList, ArrayList<DfttNewsInfo> newsInfos,
                                          @Nullable Response response) {

                    }

                    @Override
                    public void onError(String tag, String errorCode, @Nullable Response response, @Nullable
                            Exception e) {
                        back.onError(response, e);
                    }

                    @Override
                    public void onCallBackJsonData(String responseBodyStr) {
                        back.onSuccess(responseBodyStr);
                    }

                    @Override
                    public void onCallBackJsonData(Response response, String responseBodyStr) {
                        back.onSuccess(response, responseBodyStr);
                    }
                });
    }
}
