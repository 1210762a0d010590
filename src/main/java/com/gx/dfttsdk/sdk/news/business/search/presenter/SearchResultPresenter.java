/*
 * Drives the search result screen. It starts keyword searches through SearchHotWordsManager,
 * tracking paging in pageIndex, and reacts to list item actions from the activity. A subscribe
 * action toggles a column's subscription in ColumnCacheHelper, saves preferences, broadcasts the
 * new column list on the event bus and schedules a delayed notification on the activity's handler.
 * A news action opens the details screen through openActivity. The shared eventMessage field is
 * reused for every post, so its type and data are set just before each post, and reload requests
 * arriving through onExpansion end in the activity's onRefresh.
 */
package com.gx.dfttsdk.sdk.news.business.search.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegate;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.EventEnum;
import com.gx.dfttsdk.sdk.news.bean.enumparams.RequestViewExpansionEnum;
import com.gx.dfttsdk.sdk.news.bean.temp.NetPageIndex;
import com.gx.dfttsdk.sdk.news.business.localcache.help.ColumnCacheHelper;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsIntentBuilder;
import com.gx.dfttsdk.sdk.news.business.search.manager.SearchHotWordsManager;
import com.gx.dfttsdk.sdk.news.business.search.ui.SearchResultActivity;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.common.newdisplay.news.NewsItemDisplay;

import java.util.LinkedList;

/**
 * 搜索结果
 */

public class SearchResultPresenter extends BasePresenter<SearchResultActivity> implements ActivityDelegate.ExpansionListener, CommentActionListener<NewsItemDisplay.NewsItemDisplayEnum> {

    //常量
    public static final String EMPTY = "";

    //    私有属性
    private Handler handler;



    /**
     * Paging state for the search request; it is reset on each refresh search and carries the
     * refreshPrevious flag into the request.
     */
    NetPageIndex pageIndex = new NetPageIndex();
    //记录时间戳
    private long lastClickTime = 0;

    /**
     * Title bar height in pixels, read from the dimension resource in onCreate; it stays 0 until
     * then.
     */
    float titleHeight = 0;
    /**
     * Set by toggleSubscribe to the index returned by the column cache, or to -1 when the tag was
     * empty or the cache did not apply the change.
     */
    int channelIndex = -1; // 当前点击已订阅的频道选中下标 或者 订阅频道后当前点击的新闻的移动下标



    /**
     * 处理列表项点击事件
     *
     * @param position
     * @param itemDisplay 点击项的枚举,标识id
     * @param extras      点击项要处理的参数
     */
    @Override
    public void onAction(int position, NewsItemDisplay.NewsItemDisplayEnum itemDisplay, Object extras) {
        // Null or empty item ids are ignored; otherwise only the two cases below react, and any
        // other id falls through the switch.
        if (ObjectUtils.isEmpty(itemDisplay)) {
            return;
        }
        //循环利用变量
        News news;
        switch (itemDisplay) {
            case NID_SEARCH_RESULT_KEYWORD_SUBSCRIBE://点击订阅/取消订阅
                if (ObjectUtils.isEmpty(extras)) {
                    return;
                }
                // extras must be a News; in the subscribe case its ColumnTag is the one that gets
                // toggled.
                news = extras instanceof News ? (News) extras : null;
                ColumnTag columnTag = news.getColumnTag();
                toggleSubscribe(columnTag);
                break;
            case NID_ACTIVITY_NEWS_DETAILS://点击新闻
                if (ObjectUtils.isEmpty(extras)) {
                    return;
                }
                news = extras instanceof News ? (News) extras : null;
                // 类型为 8 的新闻不打开详情页
                if (8 != news.getViewType()) {
                    openActivity(ActivityType.ACTIVITY_NEWS_DETAILS, news);
                }
                break;
        }
    }


    /**
     * 加载/重新加载页面事件处理
     *
     * @param requestViewExpansionEnum
     */
    public void handleRequestView(RequestViewExpansionEnum requestViewExpansionEnum) {
        if (ObjectUtils.isEmpty(requestViewExpansionEnum)) {
            return;
        }
        Logger.log(requestViewExpansionEnum);
        // Only SEARCH_RESULT does work, by asking the activity to refresh; other values are logged
        // and ignored.
        switch (requestViewExpansionEnum) {//处理重新加载动作,区分到底是哪儿的重新加载
            case SEARCH_RESULT:
                getView().onRefresh();
                break;
        }
    }

    //    打开activity的枚举
    public enum ActivityType {
        ACTIVITY_NEWS_DETAILS,
    }


    /**
     * 打开Activity处理方法
     *
     * @param activityType
     * @param extras       每个Activity的参数
     */
    public void openActivity(ActivityType activityType, Object extras) {
        Intent intent = new Intent();
        switch (activityType) {
            case ACTIVITY_NEWS_DETAILS:
                News news = (News) extras;
                if (ObjectUtils.isEmpty(news)) {
                    return;
                }
                Logger.log(news);
                // The builder receives the activity as context, an empty string and false; a null
                // or empty result means no screen is started.
                Intent newsIntent = NewsIntentBuilder.buildIntent(getView(), intent, news, EMPTY, false);
                if (!ObjectUtils.isEmpty(newsIntent)) {
                    startActivity(newsIntent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@NonNull SearchResultActivity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        titleHeight = getView().getResources().getDimension(R.dimen.shdsn_activity_title_height);
    }

    private void toggleSubscribe(ColumnTag columnTag) {
        // channelIndex is cleared first, so an empty tag leaves it at -1.
        channelIndex = -1; // 当前点击订阅的下标
        if (ObjectUtils.isEmpty(columnTag)) {
            return;
        }
        // The flag is flipped before the cache call, and its new value picks the branch: a tag
        // that was subscribed becomes unsubscribed and goes to unsubscribeColumn.
        columnTag.setSubscribed(!columnTag.isSubscribed());
        if (columnTag.isSubscribed()) {
            channelIndex = ColumnCacheHelper.getInstance().subscribeColumn(columnTag);
        } else {
            channelIndex = ColumnCacheHelper.getInstance().unsubscribeColumn(columnTag);
        }
        // Preferences are saved whether or not the cache change succeeded.
        PrefsUtils.save();
        // A -1 index means the cache did not apply the change, so the flag is flipped back to
        // match the cache and no event is posted.
        if (channelIndex == -1) {
            Logger.d("operateIndex>>" + channelIndex);
            columnTag.setSubscribed(!columnTag.isSubscribed());
            return;
        }
        getView().applyFontSizes();
//资讯界面通知搜索弹层频道修改
        LinkedList<ColumnTag> defaultColumns = ColumnCacheHelper.getInstance().getColumnTags();
        Logger.d(defaultColumns);
        // Listeners get the full current column list as CHANNEL_MODIFY data, not just the changed
        // tag.
        eventMessage.type = EventEnum.CHANNEL_MODIFY;
        eventMessage.data = defaultColumns;
        eventBus.post(eventMessage);
        // The handler comes from the activity, so the runnable runs on that handler 300 ms after
        // the event has been posted.
        handler = getView().getHandler();
        handler.postDelayed(new ChannelSelectedNotifyRunnable(this), 300);

        Logger.d("operateIndex>>" + channelIndex);
    }



    public void searchKeyword(final boolean isRefresh, final boolean refreshPrevious, String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        // A refresh restarts paging and empties the shown list before the new request; a load-more
        // keeps both.
        if (isRefresh) {
            pageIndex.reset();
            getView().clearNewsList();
        }
        // The keyword is broadcast as ACTIVITY_SEARCH_RESULT_KEYWORD before the request is sent.
        eventMessage.data = keyword;
        eventMessage.type = EventEnum.ACTIVITY_SEARCH_RESULT_KEYWORD;
        eventBus.post(eventMessage);
        pageIndex.setRefreshPrevious(refreshPrevious);
        // The callback keeps this presenter and isRefresh, the same flag passed to the request; an
        // empty string is passed as the fourth argument.
        SearchHotWordsManager.getInstance().search(getView(), isRefresh, keyword, EMPTY, new SearchRequestCallback(this, isRefresh));
    }

    @Override
    public void onExpansion(Object object) {
        // The object must be a RequestViewExpansionEnum or null; any other type throws
        // ClassCastException at this cast.
        handleRequestView((RequestViewExpansionEnum) object);
    }



    //    判断是否为订阅频道
    public boolean isSubscribed(ColumnTag tag) {
        // The check uses the column list cached at this moment, so the answer follows the latest
        // subscribe or unsubscribe.
        LinkedList<ColumnTag> defaultColumns = ColumnCacheHelper.getInstance().getColumnTags();//本地频道们，最新的默认选中频道们
        return ColumnCacheHelper.getInstance().containsColumn(defaultColumns, tag);

    }

    @Override
    protected boolean isDetached() {
        return super.isDetached();
    }

    // 关闭整个搜索界面
    public void showLoading() {
        // Asks the activity to close itself, passing true.
        getView().closeActivity(true);
    }


}
