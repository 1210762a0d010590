/*
 * Acts as the presenter for a fragment that hosts a pager of column pages, whose concrete types
 * are list, gallery, video or web pages. It asks the data manager to fetch columns, then builds
 * the pager from the column cache through the view's initCvp. It forwards lifecycle
 * (shown/hidden), refresh, retry, release and init-finished signals to whichever page is current,
 * choosing behaviour by the page's concrete type. It also opens channel management or detail
 * screens, reports click and exposure statistics, and reacts on the main thread to event-bus
 * messages about channel edits and font size. The event bus is registered in onResume and
 * unregistered in onDestroy, so events arrive only between those calls.
 */
package com.gx.dfttsdk.sdk.news.business.news.presenter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.bean.enumparams.RequestViewExpansionEnum;
import com.gx.dfttsdk.sdk.news.business.channel.ui.ChannelManageActivity;
import com.gx.dfttsdk.sdk.news.business.localcache.help.ColumnCacheHelper;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;
import com.gx.dfttsdk.sdk.news.business.news.ui.GalleryNewsPage;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsFragment;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsListPage;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsVideoPage;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsWebPage;
import com.gx.dfttsdk.sdk.news.business.statics.help.StatisticsHelper;
import com.gx.dfttsdk.sdk.news.common.base.BaseFragment;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;
import com.gx.dfttsdk.sdk.news.common.base.EventMessage;
import com.gx.dfttsdk.sdk.news.common.help.OnViewInitFinishListener;
import com.gx.dfttsdk.sdk.news.common.help.OnViewRefreshLoadmoreListener;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListView;
import com.gx.dfttsdk.sdk.news.common.widget.viewpage.ColumnPage;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.serverbean.DfttColumn;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Response;

/**
 * desc: 资讯界面
 */
public class NewsFragmentPresenter extends BasePresenter<NewsFragment>
        implements BaseFragment.OnErrorRetryListener, XListView.PullListener {

    /**
     * SDK singleton, read by handleUserJump to decide whether the host app takes over detail
     * navigation.
     */
    private DFTTSdkNews newsSdk;

    /**
     * fragment是否可见
     */
    private boolean visible = false;
    /**
     * Package-private and optional; when null, checkPageInitialized does nothing at all.
     */
    OnViewInitFinishListener initFinishListener;

    /**
     * 记录已回调过初始化完成的新闻页
     */
    private ArrayList<String> loadedPageKeys;

    /**
     * Copy of the columns last read from the cache; only loadColumnsFromCache refills it, and
     * onRetry reloads columns when it is empty.
     */
    private ArrayList<ColumnTag> columnTags;

    /**
     * Optional target for pull-to-refresh callbacks; while it is unset the three XListView
     * callbacks are dropped.
     */
    private OnViewRefreshLoadmoreListener refreshListener;

    /**
     * Collections start empty rather than null, so onRetry and checkPageInitialized can query them
     * before any columns load.
     */
    public NewsFragmentPresenter() {
        super();
        loadedPageKeys = new ArrayList<>();
        newsSdk = DFTTSdkNews.getInstance();
        columnTags = new ArrayList<>();
    }

    /**
     * Selects the branch taken in openActivity; constants not matched by a case there are ignored.
     */
    public enum ActivityType {
        ACTIVITY_CHANNEL_MANANGER,// 频道管理activity
        ACTIVITY_NEWS_DETAILS, // 新闻详情页
        ACTIVITY_NEWS_GALLERY_DETAILS, // 新闻图集详情
        ACTIVITY_NEWS_VIDEO_DETAILS // 新闻视频详情页
    }

    /**
     * desc: 恢复当前viewpage页面
     */
    private void resumeCurrentPage() {
        // The view may have no current page yet (before initCvp), hence the emptiness check.
        ColumnPage currentPage = getView().getCurrentPage();
        if (!ObjectUtils.isEmpty(currentPage)) {
            currentPage.onPageShown();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the flag and unregistering before super.onDestroy stops further event-bus
        // callbacks from reaching a torn-down view.
        visible = false;
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 暂停viewpage中指定位置的页面
     *
     * @param position 需要处理的位置
     */
    public void pausePage(int position) {
        // Lets a caller hide a page other than the current one, for instance the page being left
        // during a swipe; a position at or past the end is ignored.
        ArrayList<ColumnPage> views = getView().getViews();
        if (ObjectUtils.isEmpty(views) || position >= views.size()) {
            return;
        }

        ColumnPage page = views.get(position);
        if (page != null) {
            page.onPageHidden();
        }
    }

    /**
     * 上报栏目点击
     */
    public void reportColumnClick(ColumnTag columnTag) {
        // An empty tag produces no report; otherwise the tag's name is sent with the fixed
        // "news"/"10004" identifiers.
        if (!ObjectUtils.isEmpty(columnTag)) {
            StatisticsHelper.reportEvent(getView().getActivity(), "news", "10004", columnTag.getName());
        }
    }

    @Override
    public void onRetry(RequestViewExpansionEnum viewType) {
        // An empty view type is treated as nothing to retry.
        if (ObjectUtils.isEmpty(viewType)) {
            return;
        }

        Logger.debug(viewType);
        switch (viewType) {
            case COLUMN:
                ColumnPage currentPage = getView().getCurrentPage();
                // A failed column request leaves no columns, so the whole column list is fetched
                // again when the current page is a list page or no columns are held; other page
                // types keep their columns and only refresh their own content.
                if (currentPage instanceof NewsListPage || ObjectUtils.isEmpty(columnTags)) {
                    loadColumns();
                } else {
                    if (currentPage instanceof GalleryNewsPage) {
                        GalleryNewsPage galleryNewsPage = (GalleryNewsPage) currentPage;
                        galleryNewsPage.onRefresh();

                    } else if (currentPage instanceof NewsVideoPage) {
                        NewsVideoPage newsVideoPage = (NewsVideoPage) currentPage;
                        newsVideoPage.onRefresh();

                    } else if (currentPage instanceof NewsWebPage) {
                        NewsWebPage newsWebPage = (NewsWebPage) currentPage;
                        newsWebPage.onRefresh();
                    }
                }
                break;
            case LIST:
                // A list-load failure never reloads columns; it refreshes whichever page is
                // current, and page types not named here are left alone.
                ColumnPage currentPage1 = getView().getCurrentPage();
                if (currentPage1 instanceof NewsListPage) {
                    NewsListPage newsListPage = (NewsListPage) currentPage1;
                    newsListPage.onRefresh();
                } else {
                    if (currentPage1 instanceof GalleryNewsPage) {
                        GalleryNewsPage galleryNewsPage = (GalleryNewsPage) currentPage1;
                        galleryNewsPage.onRefresh();
                    } else if (currentPage1 instanceof NewsVideoPage) {
                        NewsVideoPage newsVideoPage = (NewsVideoPage) currentPage1;
                        newsVideoPage.onRefresh();
                    } else if (currentPage1 instanceof NewsWebPage) {
                        NewsWebPage newsWebPage = (NewsWebPage) currentPage1;
                        newsWebPage.onRefresh();
                    }
                }
                break;
        }
    }

    /**
     * desc:打开activity<br>
     *
     * @param type       type ACTIVITY_CHANNEL_MANANGER,// 频道管理activity
     *                   ACTIVITY_NEWS_DETAILS, // 新闻详情页
     *                   ACTIVITY_NEWS_GALLERY_DETAILS, // 新闻图集详情
     *                   ACTIVITY_NEWS_VIDEO_DETAILS // 新闻视频详情页
     * @param obj        obj
     * @param newsSource 新闻来源
     */
    public void openActivity(ActivityType type, Object obj, String newsSource) {
        // One Intent is shared by all branches; the detail branches hand it to NewsIntentBuilder,
        // which returns the intent actually started.
        Intent intent = new Intent();
        News news = null;
        switch (type) {
            case ACTIVITY_CHANNEL_MANANGER:
                ColumnTag selectTag = null;
                if (!ObjectUtils.isEmpty(obj)) {
                    selectTag = (ColumnTag) obj;
                }
                // The transition override is issued before startActivity, and the selected tag
                // stays null when obj is empty.
                getView().getActivity().overridePendingTransition(R.anim.sh_dfttsdk_news_slide_in_right, R.anim.sh_dfttsdk_news_slide_out_left);
                intent.setClass(getView().getActivity(), ChannelManageActivity.class);
                intent.putExtra("SELECTED_COLUMNTAG", selectTag);
                startActivity(intent);
                break;
            case ACTIVITY_NEWS_DETAILS://普通新闻页
                news = (News) obj;
                if (!ObjectUtils.isEmpty(news)) {
                    // A news item whose link UI is REFRESH_LIST with view type 7 is a refresh
                    // prompt, not an article; it refreshes the current page only when that page is
                    // a list page and never opens a screen.
                    if (NewsLinkUIEnum.REFRESH_LIST == news.getLinkUI() && 7 == news.getViewType()) {//刷新新闻列表
                        ColumnPage currentPage = getView().getCurrentPage();
                        if (currentPage instanceof NewsListPage) {
                            NewsListPage newsListPage = (NewsListPage) currentPage;
                            newsListPage.onRefresh();
                        }
                    } else {
                        // The intent is built before handleUserJump is checked; when the host
                        // handles the jump, the built intent is discarded.
                        Intent baseWebIntent = NewsIntentBuilder.buildIntent(getView().getActivity(), intent, news, newsSource,
                                false);
                        if (!handleUserJump(news) && !ObjectUtils.isEmpty(baseWebIntent)) {
                            startActivity(baseWebIntent);
                        }
                    }
                }

                break;
            case ACTIVITY_NEWS_VIDEO_DETAILS://新闻视频页
                news = (News) obj;
                if (!ObjectUtils.isEmpty(news)) {
                    if (NewsLinkUIEnum.REFRESH_LIST == news.getLinkUI() && 7 == news.getViewType()) {//刷新新闻列表
                        ColumnPage currentPage = getView().getCurrentPage();
                        if (currentPage instanceof NewsVideoPage) {
                            NewsVideoPage newsVideoPage = (NewsVideoPage) currentPage;
                            newsVideoPage.onRefresh();
                        }
                    } else {
                        // Changes the passed News object itself, so the caller's item carries
                        // VIDEO_LOCAL as its link UI afterwards.
                        news.setLinkUI(NewsLinkUIEnum.VIDEO_LOCAL);
                        Intent baseWebIntent = NewsIntentBuilder.buildIntent(getView().getActivity(), intent, news, newsSource,
                                false);
                        if (!handleUserJump(news) && !ObjectUtils.isEmpty(baseWebIntent)) {
                            startActivity(baseWebIntent);
                        }
                    }
                }

                break;
            case ACTIVITY_NEWS_GALLERY_DETAILS://新闻图集页
                news = (News) obj;
                if (!ObjectUtils.isEmpty(news)) {
                    // Works like the other detail branches, but a refresh prompt refreshes the
                    // current page only when it is a gallery page.
                    if (NewsLinkUIEnum.REFRESH_LIST == news.getLinkUI() && 7 == news.getViewType()) {//刷新新闻列表
                        ColumnPage currentPage = getView().getCurrentPage();
                        if (currentPage instanceof GalleryNewsPage) {
                            GalleryNewsPage galleryNewsPage = (GalleryNewsPage) currentPage;
                            galleryNewsPage.onRefresh();
                        }
                    } else {
                        final Intent baseWebIntent = NewsIntentBuilder.buildIntent(getView().getActivity(), intent, news, newsSource,
                                false);
                        if (!handleUserJump(news) && !ObjectUtils.isEmpty(baseWebIntent)) {
                            startActivity(baseWebIntent);
                        }
                    }
                }

                break;
        }
    }

    /**
     * Must be set before checkPageInitialized runs for a page; a page checked while this is null
     * is not recorded and gets checked again on a later call.
     */
    public void setInitFinishListener(OnViewInitFinishListener initFinishListener) {
        this.initFinishListener = initFinishListener;
    }

    public void setRefreshListener(OnViewRefreshLoadmoreListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 处理用户点击跳转逻辑
     *
     * @param news 新闻
     */
    private boolean handleUserJump(News news) {
        // Returns true only when the SDK is configured for user jumps; in that case the view has
        // already been given the news item, and callers must not start their own screen.
        boolean res = false;
        if (newsSdk.isUserJumpNewsInfoPages()) {//用户跳转
            getView().userJumpNewsInfoPages(news);
            res = true;
        }
        return res;
    }

    /**
     * 上报栏目曝光
     */
    public void reportColumnExposure(LinkedList<ColumnTag> columns, int lastSelect, int curSelect) {
        if (ObjectUtils.isEmpty(columns)) {
            return;
        }

        // The literal string "null" is reported when the previous index is out of range. For
        // example, with 3 columns, lastSelect -1 and curSelect 0, it reports "null" as the old
        // name and column 0's name as the new name.
        String oldName = "null";
        if (lastSelect >= 0 && lastSelect < columns.size()) {
            oldName = columns.get(lastSelect).getName();
        }

        // curSelect must be a valid index into columns; the current column's name fills both the
        // second and third report fields.
        ColumnTag columnTag = columns.get(curSelect);
        StatisticsHelper.reportExposure(getView().getActivity(), oldName, columnTag.getName(), columnTag.getName(), "null"
                , "null", "null", "null", "null", "0", "null");
    }

    /**
     * 加载栏目数据
     */
    public void loadColumns() {
        // The progress page is shown first; the error callback dismisses it, and the success
        // callbacks leave that step to the view through initCvp.
        getView().showProgressPage(0);
        NewsDataManager.getInstance().requestColumns(getContext(), new RequestCallback<LinkedList<ColumnTag>, ArrayList<DfttColumn>>() {

            // The fetched channels are not used directly; the result is read back from
            // ColumnCacheHelper, which the request is expected to have filled.
            @Override
            public void onSuccess(LinkedList<ColumnTag> channels, ArrayList<DfttColumn>
                    allDFColumns, @Nullable Response response) {
                getView().dismissErrorPage();
                loadColumnsFromCache();
            }

            @Override
            public void onError(String code, String msg, @Nullable Response response, @Nullable Exception exception) {
                getView().dismissProgressPage();
                getView().showErrorPage(RequestViewExpansionEnum.COLUMN, 0);
            }

            // Handled the same as onSuccess, rebuilding from the cache.
            @Override
            public void onPersonalSuccess(Object... obj) {
                getView().dismissErrorPage();
                loadColumnsFromCache();
            }
        });
    }

    /**
     * 从缓存中读取栏目
     */
    final void loadColumnsFromCache() {
        // If the cache is empty even after a successful request, the column error page is shown
        // and columnTags keeps its previous contents.
        LinkedList<ColumnTag> cat = ColumnCacheHelper.getInstance().getColumnTags();
        if (ObjectUtils.isEmpty(cat)) {
            getView().showErrorPage(RequestViewExpansionEnum.COLUMN, 0);
            return;
        }

        // Clearing and then refilling replaces the list rather than adding to it, so repeated
        // loads do not duplicate columns.
        columnTags.clear();
        columnTags.addAll(cat);

        getView().initCvp(cat);
    }

    /**
     * 暂停当前viewpage页面
     */
    public void pauseCurrentPage() {
        ColumnPage currentPage = getView().getCurrentPage();
        if (!ObjectUtils.isEmpty(currentPage)) {
            currentPage.onPageHidden();
        }
    }

    /**
     * 设置新闻主界面可见性
     */
    public void setVisible(boolean mVisible) {
        // Besides storing the flag, this immediately shows or hides the current page, for when the
        // fragment's visibility changes without a lifecycle callback.
        visible = mVisible;
        if (visible) {
            resumeCurrentPage();
        } else {
            pauseCurrentPage();
        }
    }

    @Override
    public void onResume() {
        visible = true;
        // Registration is guarded because onResume runs many times over the fragment's life, while
        // a registration is undone only in onDestroy.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onResume();
        // The current page is resumed after super.onResume, so the page sees the presenter already
        // resumed.
        resumeCurrentPage();
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
        // The flag is cleared first, and the current page is hidden after super.onPause.
        pauseCurrentPage();
    }

    /**
     * 检查页面是否初始化完成，有的话回调监听器
     */
    public void checkPageInitialized() {
        if (initFinishListener == null) {
            return;
        }

        ColumnPage currentPage = getView().getCurrentPage();
        if (ObjectUtils.isEmpty(currentPage)) {
            return;
        }

        // Pages are keyed by the decimal string of their hash code; a page whose key is already
        // stored has been reported once and is skipped.
        int hashCode = currentPage.hashCode();
        if (loadedPageKeys.contains("" + hashCode)) {
            return;
        }

        // The key is stored before the listener fires, so even a gallery or video page whose init
        // callback never arrives is not checked again.
        loadedPageKeys.add("" + hashCode);
        // List and web pages report their content view at once; gallery and video pages get a
        // wrapper that forwards later, once their own content finishes initialising.
        if (currentPage instanceof NewsListPage) {
            NewsListPage newsListPage = (NewsListPage) currentPage;
            initFinishListener.onInitFinish(newsListPage.getContentView());
        } else if (currentPage instanceof GalleryNewsPage) {
            GalleryNewsPage galleryNewsPage = (GalleryNewsPage) currentPage;
            galleryNewsPage.setOnViewInitFinishListener(new OnViewInitFinishListener() {
                @Override
                public void onInitFinish(View contentView) {
                    // Reads the initFinishListener field at the moment of the callback, not when
                    // the wrapper was created, so a listener set later receives it.
                    initFinishListener.onInitFinish(contentView);
                }
            });
        } else if (currentPage instanceof NewsVideoPage) {
            NewsVideoPage newsVideoPage = (NewsVideoPage) currentPage;
            newsVideoPage.setOnViewInitFinishListener(new OnViewInitFinishListener() {
                @Override
                public void onInitFinish(View contentView) {
                    initFinishListener.onInitFinish(contentView);
                }
            });
        } else if (currentPage instanceof NewsWebPage) {
            NewsWebPage newsWebPage = (NewsWebPage) currentPage;
            initFinishListener.onInitFinish(newsWebPage.getContentView());
        }
    }

    /**
     * desc:释放当前页面的资源
     */
    public void releaseCurrentPage() {
        // Release is dispatched by concrete type, and any other ColumnPage subtype is left as it
        // is.
        ColumnPage currentPage = getView().getCurrentPage();
        if (currentPage == null) return;
        if (currentPage instanceof NewsListPage) {
            NewsListPage newsListPage = (NewsListPage) currentPage;
            newsListPage.release();
        } else if (currentPage instanceof GalleryNewsPage) {
            GalleryNewsPage galleryNewsPage = (GalleryNewsPage) currentPage;
            galleryNewsPage.release();
        } else if (currentPage instanceof NewsVideoPage) {
            NewsVideoPage newsVideoPage = (NewsVideoPage) currentPage;
            newsVideoPage.release();
        } else if (currentPage instanceof NewsWebPage) {
            NewsWebPage newsWebPage = (NewsWebPage) currentPage;
            newsWebPage.release();
        }
    }

    /**
     * desc:主线程事件处理
     */
    @Override
    public void onEventMainThread(EventMessage msg) {
        switch (msg.type) {
            case CHANNEL_MODIFY:
                Object obj = msg.data;
                if (!ObjectUtils.isEmpty(obj)) {
                    // The event data is assumed to be a LinkedList of tags; the pager is rebuilt
                    // from it, but columnTags is not updated here.
                    LinkedList<ColumnTag> tempTags = (LinkedList<ColumnTag>) obj;
                    Logger.debug(tempTags);
                    getView().initCvp(tempTags);
                }
                break;
            case CHANNEL_MODIFY_SELECTED:
                Object selectObj = msg.data;
                if (!ObjectUtils.isEmpty(selectObj)) {
                    // Unboxes the event data as an Integer; negative positions are ignored.
                    int selectPos = (int) selectObj;
                    if (selectPos >= 0) {
                        Logger.debug(selectPos);
                        getView().scrollTo(selectPos);
                    }
                }
                break;
            case CONFIG_FONT_SIZE_CHANGE:
                // Only list pages whose adapters already hold items are refreshed; empty or
                // non-list pages pick up the new font size when they next load.
                ArrayList<ColumnPage> views = getView().getViews();
                for (ColumnPage page : views) {
                    if (ObjectUtils.isEmpty(page)) {
                        continue;
                    }
                    if (!(page instanceof NewsListPage)) {
                        continue;
                    }
                    NewsListPage newsListPage = (NewsListPage) page;
                    if (newsListPage.getAdapter().isEmpty()) {
                        continue;
                    }
                    newsListPage.refreshFontSize();
                }
                break;
        }
    }

    @Override
    public void onViewRefresh() {
        // Pull-to-refresh callbacks are forwarded only when a refresh listener has been set;
        // otherwise they have no effect.
        if (refreshListener != null) {
            refreshListener.onViewRefresh();
        }
    }

    @Override
    public void onViewRefreshPrepare() {
        if (refreshListener != null) {
            refreshListener.onViewRefreshPrepare();
        }
    }

    @Override
    public void onViewLoadMore() {
        if (refreshListener != null) {
            refreshListener.onViewLoadMore();
        }
    }

    /**
     * 刷新当前界面
     */
    public void refreshCurrentPage() {
        // Performs the same type-based refresh as the retry branches, without reloading columns.
        ColumnPage currentPage = getView().getCurrentPage();
        if (currentPage == null) return;
        if (currentPage instanceof NewsListPage) {
            NewsListPage newsListPage = (NewsListPage) currentPage;
            newsListPage.onRefresh();
        } else if (currentPage instanceof GalleryNewsPage) {
            GalleryNewsPage galleryNewsPage = (GalleryNewsPage) currentPage;
            galleryNewsPage.onRefresh();

        } else if (currentPage instanceof NewsVideoPage) {
            NewsVideoPage newsVideoPage = (NewsVideoPage) currentPage;
            newsVideoPage.onRefresh();

        } else if (currentPage instanceof NewsWebPage) {
            NewsWebPage newsWebPage = (NewsWebPage) currentPage;
            newsWebPage.onRefresh();
        }
    }

}
