/*
 * Hosts the news channel pager: a tab strip, a channel-manager arrow and one page per column.
 * initData passes the host listeners to the presenter and asks it to load columns; initCvp then
 * builds a page for each usable column by type, installs the pages and makes the first one
 * current. Page changes and tab clicks go to the presenter for pausing, exposure and click
 * reporting and page initialization, while currentSelectedIndex and currentPage track the
 * selection. titleColumnShow drives tab and arrow visibility, the refresh and load-more flags, and
 * the pager swipe lock, applied only once setViewListener has set isAfterResume.
 */
package com.gx.dfttsdk.sdk.news.business.news.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsFragmentPresenter;
import com.gx.dfttsdk.sdk.news.business.service.preload.PreloadHtmlUtils;
import com.gx.dfttsdk.sdk.news.common.helper.NewsTrackUtils;
import com.gx.dfttsdk.sdk.news.common.base.BaseFragment;
import com.gx.dfttsdk.sdk.news.common.help.OnViewInitFinishListener;
import com.gx.dfttsdk.sdk.news.common.help.OnViewRefreshLoadmoreListener;
import com.gx.dfttsdk.sdk.news.common.widget.smarttablayout.SmartTabLayout;
import com.gx.dfttsdk.sdk.news.common.widget.videoplayer.JCVideoPlayer;
import com.gx.dfttsdk.sdk.news.common.widget.viewpage.ColumnPage;
import com.gx.dfttsdk.sdk.news.common.widget.viewpage.CustomViewPager;
import com.gx.dfttsdk.sdk.news.global.listener.OnNewsItemClickListener;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 文件描述:新闻页面
 */

@RequiresPresenter(NewsFragmentPresenter.class)
public class NewsFragment extends BaseFragment<NewsFragmentPresenter> {

    /**
     * Held here so that listeners set before the presenter exists are still passed on in initData.
     */
    private OnViewInitFinishListener onViewInitFinishListener;
    private OnViewRefreshLoadmoreListener onViewRefreshLoadmoreListener;
    private OnNewsItemClickListener onNewsItemClickListener;


    private FrameLayout flProm;
    private ViewGroup flRoot;

    CustomViewPager customViewPager;
    private SmartTabLayout smartTabLayout;
    private RelativeLayout rlNewsArrow;

    ArrayList<ColumnPage> views = new ArrayList<>();
    LinkedList<ColumnTag> columnList = new LinkedList<>();

    /**
     * updateTitleColumnStatus acts only while this is true; onCreateView clears it and
     * setViewListener sets it at its end.
     */
    private boolean isAfterResume = false;

    /**
     * Used as the first page in setPages, as the initial currentPage and in the first exposure
     * report; it is always 0.
     */
    private int defaultSelectedIndex = 0;
    int currentSelectedIndex = defaultSelectedIndex;

    private boolean refreshEnable = true;//当前页面下拉刷新是否可用
    private boolean loadMoreEnable = true;//当前页面上拉加载是否可用

    boolean titleColumnShow = true;
    /**
     * True while the pager is dragging or settling, so updateTitleColumnStatus leaves the swipe
     * lock to the idle branch of onPageScrollStateChanged.
     */
    boolean isViewPageScroll = false;

    ColumnPage currentPage;
    private PreloadHtmlUtils preloadHtmlUtils;
    private View view;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before userJumpNewsInfoPages, which calls this helper without a null check.
        preloadHtmlUtils = PreloadHtmlUtils.getInstance();
        getPresenter().setInitFinishListener(onViewInitFinishListener);
        getPresenter().setRefreshListener(onViewRefreshLoadmoreListener);
        // The presenter also receives error-retry callbacks from the base fragment.
        setOnErrorRetryListener(getPresenter());

        getPresenter().loadColumns();
    }


    /**
     * 更新标题栏显示隐藏
     */
    private void updateTitleColumnStatus() {
        // Hiding the title column also turns off refresh and load more and forbids paging; showing
        // it turns all three back on, and then the presenter's releaseCurrentPage is called.
        if (isAfterResume) {
            flRoot.requestLayout();
            smartTabLayout.setVisibility(titleColumnShow ? View.VISIBLE : View.GONE);
            rlNewsArrow.setVisibility(titleColumnShow ? View.VISIBLE : View.GONE);
            refreshEnable = titleColumnShow;
            loadMoreEnable = titleColumnShow;
            getPresenter().releaseCurrentPage();
            // While a swipe is in progress the lock is not changed here; the idle branch of
            // onPageScrollStateChanged later applies the same !titleColumnShow.
            if (isViewPageScroll) {
                return;
            }
            customViewPager.setForbid(!titleColumnShow);

        }
    }

    @Override
    protected void initViews(View view) {
        flRoot = (ViewGroup) $(view, R.id.fl_root);
        flProm = (FrameLayout) $(view, R.id.fl_prom);
        customViewPager = (CustomViewPager) $(view, R.id.cvp_news_list);
        smartTabLayout = customViewPager.getStlTitle();
        rlNewsArrow = (RelativeLayout) $(view, R.id.rl_news_arrow);
        customViewPager.setforbidScrollExcludeParent(true);

        // Has no effect while isAfterResume is false.
        updateTitleColumnStatus();
    }


    public boolean canBackPress() {
        // Only a video page can refuse the back press; any other page, or no page yet, allows it.
        if (currentPage != null && currentPage instanceof NewsVideoPage) {
            return ((NewsVideoPage) currentPage).canBackPress();
        }
        return true;
    }


    /**
     * 设置标题栏可见
     */
    public void setTitleColumnShow(boolean titleColumnShow) {
        // The flag is kept even before the views are ready; initViews, initCvp and later updates
        // apply it once isAfterResume is true.
        this.titleColumnShow = titleColumnShow;
        updateTitleColumnStatus();
    }

    @Override
    protected View onCreateView(ViewGroup parent, Bundle savedInstanceState) {

        // The layout is inflated without attaching it to parent, since the fragment returns it.
        view = baseLayoutInflater.inflate(R.layout.shdsn_fragment_news, parent, false);
        isAfterResume = false;
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The presenter is told the fragment is visible exactly when it is not hidden.
        getPresenter().setVisible(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // All video players are paused and released whenever the fragment pauses.
        JCVideoPlayer.pausePlaying();
        JCVideoPlayer.releaseAll();
    }

    public void initCvp(LinkedList<ColumnTag> columnList) {
        // The given list is copied into this fragment's own columnList, and the pages are rebuilt
        // from that copy.
        this.columnList.clear();
        if (!ObjectUtils.isEmpty(columnList)) {
            this.columnList.addAll(columnList);
        }
        views.clear();
        for (ColumnTag columnTag : this.columnList) {
            // Entries that are null or lack an id or type are skipped; the isEmpty check also
            // keeps the string switch from getting a null type.
            if (ObjectUtils.isEmpty(columnTag) || StringUtils.isEmpty(columnTag.getId()) || StringUtils.isEmpty(columnTag.getType())) {
                continue;
            }
            switch (columnTag.getType()) {
                case "SEARCH_KEY":
                    views.add(new NewsWebPage(ctx, this, columnTag));
                    break;
                case "VIDEO":
                    views.add(new NewsVideoPage(ctx, this, columnTag));
                    break;
                // Normal columns also need a name, and types not listed here produce no page.
                case "NORMAL":
                    if (!StringUtils.isEmpty(columnTag.getName())) {
                        views.add(new NewsListPage(ctx, this, columnTag));
                    }
                    break;
                case "GALLERY":
                    views.add(new GalleryNewsPage(ctx, this, columnTag));
                    break;
                default:
            }
        }
        // If no page was built, the pager and currentPage are left unchanged.
        if (!ObjectUtils.isEmpty(views)) {
            customViewPager.setPages(views, defaultSelectedIndex);
            currentPage = views.get(defaultSelectedIndex);
            // -1 is passed as the previous index, since no column was selected before the first
            // one.
            getPresenter().reportColumnExposure(this.columnList, -1, defaultSelectedIndex);

            // Re-applied so that the swipe lock and refresh flags hold for the newly installed
            // pages.
            updateTitleColumnStatus();

            getPresenter().checkPageInitialized();
        }

    }

    @Override
    protected void setViewListener() {
        customViewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state change marks the pager as scrolling; reaching idle clears the mark and
                // applies the swipe lock that was held back during the swipe.
                isViewPageScroll = true;
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    customViewPager.setForbid(!titleColumnShow);
                    isViewPageScroll = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                isViewPageScroll = false;
                // The previous page is paused first. An out-of-range position then leaves the
                // index and currentPage unchanged, even though the pause has already happened.
                getPresenter().pausePage(currentSelectedIndex);
                if (!ObjectUtils.isEmpty(views) && position < views.size()) {
                    // Exposure is reported with the old index and then the new one, for example 0
                    // then 2, before currentSelectedIndex moves on.
                    getPresenter().reportColumnExposure(columnList, currentSelectedIndex, position);
                    currentSelectedIndex = position;
                    currentPage = views.get(position);
                    getPresenter().checkPageInitialized();
                }
            }
        });
        smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Tab positions are checked against columnList before a click is reported.
                if (ObjectUtils.isEmpty(columnList) || position >= columnList.size()) {
                    return;
                }
                ColumnTag columnTag = columnList.get(position);
                getPresenter().reportColumnClick(columnTag);
            }
        });
        rlNewsArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow opens the channel manager for the selected column and passes an empty
                // string as the last argument.
                if (ObjectUtils.isEmpty(columnList) || currentSelectedIndex >= columnList.size()) {
                    return;
                }
                getPresenter().openActivity(NewsFragmentPresenter.ActivityType.ACTIVITY_CHANNEL_MANANGER, columnList.get(currentSelectedIndex), "");
            }
        });
        // Set last, so updateTitleColumnStatus applies changes only after every listener is
        // attached.
        isAfterResume = true;
    }

    /**
     * @title 定位指定位置
     */
    public void scrollTo(int position) {
        // Out-of-range positions or a missing pager are ignored, and the jump is made without
        // animation.
        if (position >= 0 && position < columnList.size() && customViewPager != null) {
            customViewPager.setCurrentItem(position, false);
        }
    }

    /**
     * @title 设置页面滑动刷新以及加载更多
     */
    public void setOnViewRefreshLoadmoreListener(OnViewRefreshLoadmoreListener onViewRefreshLoadmoreListener) {
        // The listener is stored for initData and also forwarded at once if the presenter already
        // exists.
        this.onViewRefreshLoadmoreListener = onViewRefreshLoadmoreListener;
        if (getPresenter() != null) {
            getPresenter().setRefreshListener(onViewRefreshLoadmoreListener);
        }
    }

    /**
     * @title 设置页面初始化完成监听
     */
    public void setOnViewInitFinishListener(OnViewInitFinishListener onViewInitFinishListener) {
        this.onViewInitFinishListener = onViewInitFinishListener;
        if (getPresenter() != null) {
            getPresenter().setInitFinishListener(onViewInitFinishListener);
        }
    }

    /**
     * @title 设置新闻item点击事件
     */
    public void setOnNewsItemClickListener(OnNewsItemClickListener onNewsItemClickListener) {
        this.onNewsItemClickListener = onNewsItemClickListener;
    }

    public ArrayList<ColumnPage> getViews() {
        return views;
    }

    /**
     * @title 设置上拉加载是否可用
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {

        // Without a presenter the whole call is ignored, including the flag update.
        if (getPresenter() != null) {
            this.loadMoreEnable = loadMoreEnable;
            getPresenter().releaseCurrentPage();
        }
    }

    /**
     * @title 设置下拉刷新是否可用
     */
    public void setRefreshEnable(boolean refreshEnable) {
        // Without a presenter the whole call is ignored, including the flag update.
        if (getPresenter() != null) {
            this.refreshEnable = refreshEnable;
            getPresenter().releaseCurrentPage();
        }
    }


    public View getTitleColumnView() {
        return smartTabLayout;
    }

    public View getNewsArrowView() {
        return rlNewsArrow;
    }

    public View getNewsView() {
        return customViewPager;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public boolean isRefreshEnable() {
        return refreshEnable;
    }

    public ColumnPage getCurrentPage() {
        return currentPage;
    }

    public boolean isTitleColumnShow() {
        return titleColumnShow;
    }

    @Override
    protected FrameLayout getFrameLayoutPromView() {
        return flProm;
    }

    /**
     * 通知当前页面刷新
     */
    public void notifyCurrentPageRefresh() {

        // Delegates to the presenter's refreshCurrentPage.
        getPresenter().refreshCurrentPage();
    }

    /**
     * 通知当前页面滚动到顶部
     */
    public void notifyCurrentPageScrolltop() {
        // Despite its doc, this only calls the presenter's releaseCurrentPage.
        getPresenter().releaseCurrentPage();
    }

    /**
     * 通知滚动到第一个栏目
     */
    public void notifyScrollFirstColumn() {
        // Does nothing when the first column is already selected.
        if (currentSelectedIndex != 0) {
            scrollTo(0);
        }
    }

    /**
     * 跳转新闻详情
     */
    public void userJumpNewsInfoPages(News news) {
        // Nothing happens without a listener or a news item. Ad items send only their id, and
        // other items send a preload URL, title, column name and id, and tracking info.
        if (onNewsItemClickListener != null && !ObjectUtils.isEmpty(news)) {
            if (NewsLinkUIEnum.AD == news.getLinkUI()) {
                onNewsItemClickListener.onAdsItemClick(news.getId());
            } else {
                String url = preloadHtmlUtils.getHtmlUrl(getActivity(), news, false);
                String newsTitle = news.getTitle();
                ColumnTag columnTag = news.getColumnTag();
                // Column name and id stay empty strings when the news has no ColumnTag.
                String columnName = "";
                String columnID = "";
                if (!ObjectUtils.isEmpty(columnTag)) {
                    columnName = columnTag.getName();
                    columnID = columnTag.getId();
                }
                String newsInfoData = NewsTrackUtils.getTrackInfo(news);
                onNewsItemClickListener.onNewsItemClick(url, newsTitle, columnName, columnID, newsInfoData);
            }
        }
    }

    public void shouldShowProgressPage(boolean isProgressPageShow) {
        // Read by showProgressPage, which shows the base progress page only while this is true.
        this.isProgressPageShow = isProgressPageShow;
    }


    private boolean isProgressPageShow = true;

    @Override
    public void showProgressPage(float margin_top) {
        // Any current progress page is always dismissed first, so with the flag off the call just
        // removes it and shows none.
        dismissProgressPage();
        if (isProgressPageShow) {
            super.showProgressPage(margin_top);
        }
    }


}
