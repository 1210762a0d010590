/*
 * Presenter for the gallery fragment, which holds a pager of column pages. It loads the column
 * list, and a failed or empty load shows a column error page that onRetry answers by loading
 * again. Visibility changes, either from the fragment lifecycle or from setUserVisible, are passed
 * on as shown or hidden calls to the current page. Item clicks either open a detail activity or
 * refresh the current page. Pull-to-refresh and load-more callbacks are sent on to an optional
 * outer listener, and statistics for column clicks are reported through StatisticsHelper.
 */
package com.gx.dfttsdk.sdk.news.business.gallery.presenter;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.bean.enumparams.RequestViewExpansionEnum;
import com.gx.dfttsdk.sdk.news.business.channel.helper.ChannelListDiff;
import com.gx.dfttsdk.sdk.news.business.gallery.data.GalleryColumnLoader;
import com.gx.dfttsdk.sdk.news.business.gallery.ui.GalleryColumnPage;
import com.gx.dfttsdk.sdk.news.business.gallery.ui.GalleryFragment;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsIntentBuilder;
import com.gx.dfttsdk.sdk.news.business.statics.help.StatisticsHelper;
import com.gx.dfttsdk.sdk.news.common.base.BaseFragment;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;
import com.gx.dfttsdk.sdk.news.common.help.OnViewInitFinishListener;
import com.gx.dfttsdk.sdk.news.common.help.OnViewRefreshLoadmoreListener;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListView;
import com.gx.dfttsdk.sdk.news.common.widget.viewpage.ColumnPage;
import com.gx.dfttsdk.sdk.news.serverbean.DfttColumn;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Response;

public class GalleryFragmentPresenter extends BasePresenter<GalleryFragment> implements BaseFragment.OnErrorRetryListener, XListView.PullListener {
    public enum ActivityType {
        ACTIVITY_NEWS_GALLERY_DETAILS
    }

    /**
     * Tracks whether the fragment is visible to the user; it is updated by setUserVisible,
     * onVisible and onInvisible.
     */
    private boolean userVisible = false;
    private OnViewInitFinishListener initFinishListener;
    private OnViewRefreshLoadmoreListener refreshLoadmoreListener;

    public void refreshPage(int position) {
        ArrayList<ColumnPage> views = getView().getViews();
        // Returns quietly when there are no pages or the position is past the end.
        if (ObjectUtils.isEmpty(views) || position >= views.size()) {
            return;
        }
        ColumnPage page = views.get(position);
        if (page != null) {
            page.onPageHidden();
        }
    }

    /**
     * 新闻页图集一级栏目点击
     * @param dfttColumn
     */
    public void reportColumnTagClick(ColumnTag dfttColumn){
        if(!ObjectUtils.isEmpty(dfttColumn)){
            StatisticsHelper.reportEvent(getView().getActivity(),
                    "pic",
                    "10004",
                    dfttColumn.getName());
        }
    }

    /**
     * 加载失败后重试
     */
    @Override
    public void onRetry(RequestViewExpansionEnum type) {
        if (ObjectUtils.isEmpty(type)) {
            return;
        }
        // COLUMN means the column list itself failed, so loading starts over, while LIST only
        // reloads the current page and requires it to be a GalleryColumnPage.
        switch (type) {
            case COLUMN:
                loadColumns();
                break;
            case LIST:
                ColumnPage page = getView().getCurrentPage();
                if (!ObjectUtils.isEmpty(page) && page instanceof GalleryColumnPage) {
                    ((GalleryColumnPage) page).onRefresh();
                }
                break;
        }
    }

    /**
     * 跳转逻辑
     * @param type
     * @param object
     * @param columnName
     */
    public void handleActivity(ActivityType type, Object object, String columnName) {
        Intent intent = new Intent();
        switch (type) {
            case ACTIVITY_NEWS_GALLERY_DETAILS:
                News dfttNews = (News) object;
                if (!ObjectUtils.isEmpty(dfttNews)) {
                    // The list is refreshed only when both conditions hold: the link UI is
                    // REFRESH_LIST and the view type is 7. For example, REFRESH_LIST with view
                    // type 3 still opens the detail screen.
                    if (NewsLinkUIEnum.REFRESH_LIST != dfttNews.getLinkUI() || 7 != dfttNews.getViewType()) {
                        intent = NewsIntentBuilder.buildIntent(getView().getActivity(), intent, dfttNews,
                                columnName,false);
                        // NewsIntentBuilder may hand back an empty intent, and in that case no
                        // activity is started.
                        if(!ObjectUtils.isEmpty(intent)){
                            GalleryFragmentPresenter.this.startActivity(intent);
                        }
                    }else{ //刷新列表
                        ColumnPage page=getView().getCurrentPage();
                        if(page instanceof GalleryColumnPage){
                            GalleryColumnPage galleryColumnPage = (GalleryColumnPage) page;
                            galleryColumnPage.onRefresh();
                        }
                    }
                }
        }
    }

    public void setOnViewInitFinishListener(OnViewInitFinishListener listener) {
        initFinishListener = listener;
    }

    public void setOnViewRefreshLoadmoreListener(OnViewRefreshLoadmoreListener listener) {
        refreshLoadmoreListener = listener;
    }

    /**
     * 埋点图集二级栏目点击上报
     * @param columns 整个Activity所有栏目
     * @param currentIndx 图集一级栏目当前所在位置
     * @param position 二级栏目点击位置
     */
    public void reportColumnListClick(LinkedList<ColumnTag> columns,int currentIndx,int position){
        if(!ObjectUtils.isEmpty(columns)){
            // Uses the literal text "null" when currentIndx is outside the list, so the report
            // still has a first-level name.
            String columnName = "null";
            if(currentIndx >= 0 && currentIndx < columns.size()){
                ColumnTag dfttColumn = columns.get(currentIndx);
                columnName = dfttColumn.getName();
            }
            // Position is not range-checked, so callers must pass an index within columns.
            ColumnTag dfttColumnTab = columns.get(position);
            StatisticsHelper.reportExposure(getView().getActivity(),
                    columnName,
                    dfttColumnTab.getName(),
                    dfttColumnTab.getName(),
                    "null",
                    "null",
                    "null",
                    "null",
                    "null",
                    "0",
                    "null");
        }
    }

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
        if (this.userVisible) {
            // Only the current page is notified; other pages in the pager keep their state.
            notifyPageShown();
        } else {
            notifyPageHidden();
        }
    }

    @Override
    public void onVisible() {
        userVisible = true;
        // The flag is set before the super call, so code reached from it already sees the new
        // visibility.
        super.onVisible();
        notifyPageShown();
    }

    @Override
    protected void onInvisible() {
        userVisible = false;
        super.onInvisible();
        notifyPageHidden();
    }

    public void loadColumns() {
        // The progress page is shown first, then either replaced by the error page or dismissed
        // when the columns arrive.
        getView().showProgressPage(0);
        GalleryColumnLoader.getInstance().loadColumns(new RequestCallback() {
            @Override
            public void onError(String url, String statusCode, @Nullable Response response, @Nullable Exception error) {
                getView().showErrorPage(RequestViewExpansionEnum.COLUMN,0);
            }

            private void handleColumns(LinkedList<ColumnTag> dfttColumns,ArrayList<DfttColumn> serverColumns, @Nullable Response response) {
                getView().dismissErrorPage();
                //拷贝一份有效栏目
                LinkedList<ColumnTag> list = new LinkedList<ColumnTag>();
                // Only the valid tags are copied into a new list, so the loader's list is never
                // passed to the pager.
                ChannelListDiff.copyValidTags(dfttColumns,list);

                // An empty result shows the error page, but initCvp still runs below with the
                // empty list.
                if(ObjectUtils.isEmpty(list)){
                    getView().showErrorPage(RequestViewExpansionEnum.COLUMN,0);
                }
                ((GalleryFragment)getView()).initCvp(list);
            }

            @Override
            public void onSuccess(Object columns, Object serverColumns, @Nullable Response response) {
                // The loader passes untyped objects, and they are cast here to the column list and
                // the server column list.
                handleColumns((LinkedList<ColumnTag>) columns,(ArrayList<DfttColumn>) serverColumns, response);
            }
        });
    }

    public void notifyInitFinish() {
        ColumnPage page = getView().getCurrentPage();
        if (page != null && initFinishListener != null && page instanceof GalleryColumnPage) {
            // The list view is passed on only when a listener is set and the current page is a
            // gallery page.
            initFinishListener.onInitFinish(((GalleryColumnPage) page).getListView());
        }
    }

    public void notifyPageHidden() {
        ColumnPage page = getView().getCurrentPage();
        if (!ObjectUtils.isEmpty(page)) {
            page.onPageHidden();
        }
    }

    private void notifyPageShown() {
        ColumnPage page = getView().getCurrentPage();
        if (!ObjectUtils.isEmpty(page)) {
            page.onPageShown();
        }
    }

    /**
     * 刷新图集内容
     */
    public void refreshPhotos() {
        ColumnPage p = getView().getCurrentPage();
        // Releases the current gallery page; other page types are ignored.
        if (p != null && p instanceof GalleryColumnPage) {
            ((GalleryColumnPage) p).release();
        }
    }

    @Override
    public void onViewRefresh() {
        // The three pull callbacks are dropped silently when no outer listener is set.
        if (refreshLoadmoreListener != null) {
            refreshLoadmoreListener.onViewRefresh();
        }
    }

    @Override
    public void onViewRefreshPrepare() {
        if (refreshLoadmoreListener != null) {
            refreshLoadmoreListener.onViewRefreshPrepare();
        }
    }

    @Override
    public void onViewLoadMore() {
        if (refreshLoadmoreListener != null) {
            refreshLoadmoreListener.onViewLoadMore();
        }
    }
}
