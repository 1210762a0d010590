/*
 * Drives a news list fragment that has no channel bar. It stores the coordinates of the last list
 * tap and opens a tapped news item through NewsIntentBuilder, except for one link case that
 * refreshes the list instead. It also reports column-tag and page-exposure statistics and redraws
 * the list when the font-size setting changes. It joins the event bus in onResume and leaves it in
 * onDestroy. The touch point handed to the intent builder is whatever setTouchPoint last stored.
 */
package com.gx.dfttsdk.sdk.news.business.news.presenter;

import android.content.Intent;

import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.bean.AdsLocationPoint;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.bean.enumparams.RequestViewExpansionEnum;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsWithoutChannelFragment;
import com.gx.dfttsdk.sdk.news.business.statics.help.StatisticsHelper;
import com.gx.dfttsdk.sdk.news.common.base.BaseFragment;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;
import com.gx.dfttsdk.sdk.news.common.base.EventMessage;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListView;

public class NewsWithoutChannelFragmentPresenter extends BasePresenter<NewsWithoutChannelFragment> implements BaseFragment.OnErrorRetryListener, XListView.OnItemClickRelativePointListener {
    /**
     * Coordinates of the most recent tap, or null when that tap reported any -1 coordinate;
     * forwarded to NewsIntentBuilder when a detail page is opened.
     */
    private AdsLocationPoint adsLocationPoint;

    /**
     * True from onResume until onPause or onDestroy; setResumed lets the view override it.
     */
    private boolean resumed = false;

    @Override
    public void onDestroy() {
        resumed = false;
        // Guarded so a destroy that never passed through onResume does not unregister a subscriber
        // that was never registered.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 设置触摸点坐标
     */
    @Override
    public void setTouchPoint(float downX, float downY, float upX, float upY) {
        Logger.debug("downX>>" + downX + "\ndownY>>" + downY + "\nupX>>" + upX + "\nupY>>" + upY);
        // Cleared first so a tap with missing coordinates cannot leave the point from an earlier
        // tap in place.
        adsLocationPoint = null;
        // -1 marks a missing coordinate and all four must be present, e.g. (10, 20, -1, 30) leaves
        // adsLocationPoint null.
        if (-1 != downX && -1 != downY && -1 != upX && -1 != upY) {
            adsLocationPoint = new AdsLocationPoint();
            adsLocationPoint.setDownX(downX);
            adsLocationPoint.setDownY(downY);
            adsLocationPoint.setUpX(upX);
            adsLocationPoint.setUpY(upY);
            Logger.debug(adsLocationPoint);
        }
    }


    /**
     * 上报栏目标签
     */
    public void reportColumnTag(ColumnTag columnTag) {
        // An empty tag reports nothing; otherwise the column id is sent under category "news" with
        // event code "10004".
        if (!ObjectUtils.isEmpty(columnTag)) {
            StatisticsHelper.reportEvent(getView().getActivity(), "news", "10004", columnTag.getColumnId());
        }

    }


    @Override
    public void onRetry(RequestViewExpansionEnum viewExpansionEnum) {
        if (!ObjectUtils.isEmpty(viewExpansionEnum)) {
            Logger.info(viewExpansionEnum);
            // Only a LIST retry reloads, through the view's onRefresh; other expansion kinds are
            // ignored.
            switch (viewExpansionEnum) {
                case LIST:
                    getView().onRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    public enum ActivityType {
        ACTIVITY_NEWS_DETAILS
    }

    public void handleActivityEvent(ActivityType type, Object data) {
        Intent intent = new Intent();
        News news;
        switch (type) {
            case ACTIVITY_NEWS_DETAILS:
                news = (News) data;
                if (!ObjectUtils.isEmpty(news)) {
                    // A news item whose link UI is REFRESH_LIST and whose view type is 7 reloads
                    // the list instead of opening a page.
                    if (NewsLinkUIEnum.REFRESH_LIST == news.getLinkUI() && 7 == news.getViewType()) {
                        getView().onRefresh();
                    } else {
                        // The builder gets the fresh empty intent, the view's news type and the
                        // last touch point; a null result means there is nothing to start.
                        Intent tmp = NewsIntentBuilder.buildIntent(getView().getActivity(), intent, news, getView().getNewsType(), adsLocationPoint, false);
                        if (!ObjectUtils.isEmpty(tmp)) {
                            startActivity(tmp);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    public void reportPageView(String pageId) {
        String newsType = getView().getNewsType();
        // An empty or null pageId falls back to the news type, e.g. reportPageView("") reports
        // getNewsType() as the page id.
        if (StringUtils.isEmpty(pageId)) {
            pageId = newsType;
        }
        // Fields with no value are sent as the literal string "null".
        StatisticsHelper.reportExposure(getView().getActivity(), pageId, newsType, newsType, "null", "null", "null", "null", "null", "0", "null");
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }


    @Override
    public void onResume() {
        resumed = true;
        // The check keeps repeated resumes from registering this presenter on the bus twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }


    @Override
    public void onEventMainThread(EventMessage message) {
        // A font-size change only redraws the list so the rows pick up the new text size; other
        // message types are ignored.
        switch (message.type) {
            case CONFIG_FONT_SIZE_CHANGE:
                getView().notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
