/*
 * Shows gallery columns as pages of a CustomViewPager with a tab strip on top. initData hands the
 * stored listeners to the presenter and asks it to load columns, and the presenter then calls
 * initCvp with the column tags. initCvp builds one GalleryColumnPage per usable tag. Page-change
 * and tab-click callbacks forward click reports and refresh requests to the presenter.
 * titleColumnShow controls tab visibility, the refresh and load-more flags and whether paging is
 * forbidden, all through updateTitleColumnStatus. updateTitleColumnStatus does nothing until
 * setViewListener has set isAfterResume.
 */
package com.gx.dfttsdk.sdk.news.business.gallery.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.business.gallery.presenter.GalleryFragmentPresenter;
import com.gx.dfttsdk.sdk.news.common.base.BaseFragment;
import com.gx.dfttsdk.sdk.news.common.help.OnViewInitFinishListener;
import com.gx.dfttsdk.sdk.news.common.help.OnViewRefreshLoadmoreListener;
import com.gx.dfttsdk.sdk.news.common.widget.smarttablayout.SmartTabLayout;
import com.gx.dfttsdk.sdk.news.common.widget.viewpage.ColumnPage;
import com.gx.dfttsdk.sdk.news.common.widget.viewpage.CustomViewPager;

import java.util.ArrayList;
import java.util.LinkedList;

@RequiresPresenter(GalleryFragmentPresenter.class)
public class GalleryFragment extends BaseFragment<GalleryFragmentPresenter> {
    CustomViewPager customViewPager;
    private FrameLayout flProm;
    private View view;
    private SmartTabLayout smartTabLayout;
    private OnViewInitFinishListener onViewInitFinishListener;
    private OnViewRefreshLoadmoreListener onViewRefreshLoadmoreListener;

    ArrayList<ColumnPage> views = new ArrayList<>();
    LinkedList<ColumnTag> columnList = new LinkedList<>();

    /**
     * Guards updateTitleColumnStatus: reset to false in onCreateView and set to true at the end of
     * setViewListener, so status updates touch the tab strip and presenter only once listeners are
     * attached.
     */
    private boolean isAfterResume = false;
    private int defaultSelectedIndex = 0;
    /**
     * Holds the index of the page being left until onPageSelected overwrites it with the new
     * position.
     */
    int currentSelectedIndex = defaultSelectedIndex;
    ColumnPage currentPage;
    /**设置刷新功能是否支持{@code true }用于刷新，否则不能刷新*/
    private boolean refreshEnable = true;
    /**设置上拉加载功能是否支持{@code true }用于加载，否则不能加载*/
    private boolean loadMoreEnable = true;
    /**设置栏目列表显示状态{@code true}显示，否则影藏*/
    boolean titleColumnShow = true;
    /**viewPage 滑动状态{@code true}正在滑动，否则未滑*/
    boolean isViewPageScroll = false;
    /**进度页面是否显示*/
    private boolean isProgressPageShow = true;

    @Override
    protected void initViews(View view) {
        flProm = (FrameLayout) $(view, R.id.fl_prom);
        customViewPager = (CustomViewPager) $(view, R.id.cvp_news_list);
        smartTabLayout = customViewPager.getStlTitle();
        // Has no effect unless isAfterResume is already true.
        updateTitleColumnStatus();
    }

    @Override
    protected View onCreateView(ViewGroup inflater, Bundle savedInstanceState) {
        view = baseLayoutInflater.inflate(R.layout.shdsn_fragment_gallery, inflater, false);
        // A new view means listeners are not yet attached, so title status updates must wait
        // again.
        isAfterResume = false;
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((GalleryFragmentPresenter) getPresenter()).setOnViewInitFinishListener(onViewInitFinishListener);
        ((GalleryFragmentPresenter) getPresenter()).setOnViewRefreshLoadmoreListener(onViewRefreshLoadmoreListener);
        // The presenter also handles retries after an error.
        setOnErrorRetryListener(getPresenter());
        ((GalleryFragmentPresenter) getPresenter()).loadColumns();
    }

    @Override
    protected void setViewListener() {
        customViewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Marks a drag in progress so updateTitleColumnStatus leaves the forbid state
                // alone; once idle, the forbid state is applied here directly and the flag is
                // cleared.
                isViewPageScroll = true;
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    updateTitleColumnStatus();
                    customViewPager.setForbid(!titleColumnShow);
                    isViewPageScroll = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                isViewPageScroll = false;
                // Receives the index of the page being left, because currentSelectedIndex has not
                // yet been updated.
                getPresenter().refreshPage(currentSelectedIndex);
                if (!ObjectUtils.isEmpty(views) && position < views.size()) {
                    // Reports old and new index, e.g. moving from page 0 to page 2 reports
                    // (columnList, 0, 2) before the index becomes 2.
                    getPresenter().reportColumnListClick(columnList, currentSelectedIndex, position);
                    currentSelectedIndex = position;
                    currentPage = views.get(position);
                    getPresenter().notifyInitFinish();
                }
            }
        });

        smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // The tab position is bounds-checked against columnList, not views.
                if (!ObjectUtils.isEmpty(columnList) && position < columnList.size()) {
                    getPresenter().reportColumnTagClick(columnList.get(position));
                }
            }
        });

        isAfterResume = true;
    }

    /**
     * Replaces columnList with the given tags (null or empty leaves it empty) and rebuilds views
     * from scratch; when no tag yields a page, the pager is not updated and no init-finish notice
     * is sent.
     */
    public void initCvp(LinkedList<ColumnTag> columns) {
        columnList.clear();
        if (!ObjectUtils.isEmpty(columns)) {
            columnList.addAll(columns);
        }
        views.clear();
        for (ColumnTag columnTag : columnList) {
            // A tag that is null or lacks a name or type gets no page.
            if (!ObjectUtils.isEmpty(columnTag)
                    && !StringUtils.isEmpty(columnTag.getName())
                    && !StringUtils.isEmpty(columnTag.getType())) {
                views.add(new GalleryColumnPage(ctx, this, columnTag));
            }
        }
        if (!ObjectUtils.isEmpty(views)) {
            // Selects page defaultSelectedIndex (0), which always exists here because views is
            // non-empty.
            customViewPager.setPages(views, defaultSelectedIndex);
            currentPage = views.get(defaultSelectedIndex);
            // -1 as the previous index marks the first selection, which has no page before it.
            getPresenter().reportColumnListClick(columnList, -1, defaultSelectedIndex);
            updateTitleColumnStatus();
            getPresenter().notifyInitFinish();
        }
    }

    @Override
    protected FrameLayout getFrameLayoutPromView() {
        return flProm;
    }

    public ArrayList<ColumnPage> getViews() {
        return views;
    }

    public ColumnPage getCurrentPage() {
        return currentPage;
    }

    /**
     * The flag is stored only when a presenter exists; otherwise the call is ignored.
     * updateTitleColumnStatus later overwrites both flags with titleColumnShow.
     */
    public void setRefreshEnable(boolean refreshEnable) {
        if (getPresenter() != null) {
            this.refreshEnable = refreshEnable;
            getPresenter().refreshPhotos();
        }
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        if (getPresenter() != null) {
            this.loadMoreEnable = loadMoreEnable;
            getPresenter().refreshPhotos();
        }
    }

    public boolean isRefreshEnable() {
        return refreshEnable;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public void setTitleColumnShow(boolean titleColumnShow) {
        this.titleColumnShow = titleColumnShow;
        updateTitleColumnStatus();
    }

    /**
     * Shows or hides the tab strip and sets refresh and load-more both to titleColumnShow,
     * overriding the setters. It then asks the presenter to refresh photos and forbids paging
     * while the title is hidden, unless a scroll is in progress.
     */
    final void updateTitleColumnStatus() {
        if (isAfterResume) {
            smartTabLayout.setVisibility(titleColumnShow ? View.VISIBLE : View.GONE);
            refreshEnable = titleColumnShow;
            loadMoreEnable = titleColumnShow;
            getPresenter().refreshPhotos();
            if (!isViewPageScroll) {
                customViewPager.setForbid(!titleColumnShow);
            }
        }
    }

    public boolean isTitleColumnShow() {
        return titleColumnShow;
    }

    /**
     * Stored so initData can pass it on if it was set before the presenter existed; forwarded at
     * once when the presenter is already there.
     */
    public void setOnViewInitFinishListener(OnViewInitFinishListener onViewInitFinishListener) {
        this.onViewInitFinishListener = onViewInitFinishListener;
        if (getPresenter() != null) {
            getPresenter().setOnViewInitFinishListener(onViewInitFinishListener);
        }
    }

    /**
     * Same pattern as setOnViewInitFinishListener: kept for initData and forwarded immediately if
     * possible.
     */
    public void setOnViewRefreshLoadmoreListener(OnViewRefreshLoadmoreListener onViewRefreshLoadmoreListener) {
        this.onViewRefreshLoadmoreListener = onViewRefreshLoadmoreListener;
        if (getPresenter() != null) {
            getPresenter().setOnViewRefreshLoadmoreListener(onViewRefreshLoadmoreListener);
        }
    }

    public View getTitleColumnView() {
        return smartTabLayout;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The presenter's user-visible state is the inverse of hidden.
        getPresenter().setUserVisible(!hidden);
    }

    /**
     * 设定是否显示进度页面
     *
     * @param isShow
     */
    public void shouldShowProgressPage(boolean isShow) {
        // When set to false, showProgressPage below skips the base progress page.
        isProgressPageShow = isShow;
    }

    @Override
    public void showProgressPage(float top) {
        if (isProgressPageShow) {
            super.showProgressPage(top);
        }
    }
}
