/*
 * Shows video news as a swipeable pager with one video list page per column tag, driven by a
 * presenter. initData hands the stored listeners to the presenter and asks it to load columns.
 * initCvp rebuilds the pages from a tag list and notifies the presenter. The title-bar flag also
 * controls pull-to-refresh, load-more and swipe locking. updateTitleColumnStatus applies that flag
 * only after setViewListener has set isAfterResume, so a value set earlier is held until a later
 * call such as the one in initCvp.
 */
package com.gx.dfttsdk.sdk.news.business.video.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.business.video.presenter.VideoNewsFragmentPresenter;
import com.gx.dfttsdk.sdk.news.common.base.BaseFragment;
import com.gx.dfttsdk.sdk.news.common.help.OnViewInitFinishListener;
import com.gx.dfttsdk.sdk.news.common.help.OnViewRefreshLoadmoreListener;
import com.gx.dfttsdk.sdk.news.common.widget.smarttablayout.SmartTabLayout;
import com.gx.dfttsdk.sdk.news.common.widget.videoplayer.JCVideoPlayer;
import com.gx.dfttsdk.sdk.news.common.widget.viewpage.ColumnPage;
import com.gx.dfttsdk.sdk.news.common.widget.viewpage.CustomViewPager;

import java.util.ArrayList;
import java.util.LinkedList;

@RequiresPresenter(VideoNewsFragmentPresenter.class)
public class VideoNewsFragment extends BaseFragment<VideoNewsFragmentPresenter> {
    private View view;
    private FrameLayout flProm;
    CustomViewPager customViewPager;
    private SmartTabLayout smartTabLayout;
    ArrayList<ColumnPage> views = new ArrayList<>();
    LinkedList<ColumnTag> columnList = new LinkedList<>();
    /**
     * Gate for updateTitleColumnStatus: cleared in onCreateView and set in setViewListener once
     * the pager and tab listeners are attached.
     */
    private boolean isAfterResume = false;
    private int defaultSelectedIndex = 0;
    /**
     * Index into columnList of the selected column; onPageSelected moves it, and getCurrentColumn
     * and the report calls read it.
     */
    int currentSelectedIndex = defaultSelectedIndex;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    boolean titleColumnShow = true;
    /**
     * True while the pager is mid-scroll; updateTitleColumnStatus then leaves the swipe lock
     * alone, and the idle-state callback applies it instead.
     */
    boolean isViewPageScroll = false;
    private View root;
    /**
     * When false, showProgressPage skips the base progress animation.
     */
    private boolean isProgressPageShow = true;


    private OnViewInitFinishListener onViewInitFinishListener;
    private OnViewRefreshLoadmoreListener onViewRefreshLoadmoreListener;
    ColumnPage currentPage;

    /**
     * 更新标题栏是否显示
     */
    private void updateTitleColumnStatus() {
        // Before isAfterResume is set, the views may not have listeners yet, so nothing is
        // applied; titleColumnShow is kept for a later call.
        if (isAfterResume) {
            smartTabLayout.setVisibility(titleColumnShow ? View.VISIBLE : View.GONE);
            // Hiding the title bar also turns off pull-to-refresh and load-more; showing it turns
            // both back on.
            refreshEnable = titleColumnShow;
            loadMoreEnable = titleColumnShow;
            getPresenter().resumePage();
            if (!isViewPageScroll) {
                // Swiping is forbidden while the title bar is hidden. During a scroll this is
                // deferred to the idle callback in setViewListener.
                customViewPager.setForbid(!titleColumnShow);
            }
        }
    }

    /**
     * 视频是否在播放，如果在播放，需要先释放
     **/
    public boolean canBackPress() {
        // A true result is treated as a video having been playing; onPause then releases all
        // videos. Returning false tells the caller the back press was used here.
        final boolean playing = JCVideoPlayer.backPress();
        if (playing) {
            onPause();
        }
        return !playing;
    }

    /**
     * 获取当前显示栏目页中文描述
     */
    public String getCurrentColumn() {
        String s = "";
        // With an empty list or a negative index the name stays "". For example, index 2 with
        // three tags returns the third tag's name, or "" if that tag is empty.
        if (!ObjectUtils.isEmpty(columnList) && currentSelectedIndex >= 0) {
            ColumnTag columnTag = columnList.get(currentSelectedIndex);
            s = ObjectUtils.isEmpty(columnTag) ? "" : columnTag.getName();
        }
        return s;
    }

    /**
     * 获取当前某一栏目页
     */
    public ColumnPage getCurrentPage() {
        return currentPage;
    }

    @Override
    protected FrameLayout getFrameLayoutPromView() {
        return flProm;
    }

    /**
     * 获取标题栏view
     */
    public View getTitleColumnView() {
        return smartTabLayout;
    }

    public ArrayList<ColumnPage> getViews() {
        return views;
    }

    /**
     * Copies the tags (null or empty gives no columns) and builds a page only for tags with a
     * non-empty type and name. If no tag passes, the pager is left as it was and no init-finish
     * notice is sent.
     */
    public void initCvp(
            LinkedList<ColumnTag> list) {
        columnList.clear();
        if (!ObjectUtils.isEmpty(list)) {
            columnList.addAll(list);
        }
        views.clear();
        for (ColumnTag columnTag : columnList) {
            if (!(ObjectUtils.isEmpty(columnTag) ||
                    StringUtils.isEmpty(columnTag.getType()) ||
                    StringUtils.isEmpty(columnTag.getName()))) {
                views.add(new VideoListPage(ctx, this, columnTag));
            }
        }
        if (!ObjectUtils.isEmpty(views)) {
            customViewPager.setPages(views, defaultSelectedIndex);
            // Index 0 is always present here because views was just checked non-empty. The -1
            // passed next stands for having no previous column.
            currentPage = (VideoListPage) views.get(defaultSelectedIndex);
            getPresenter().reportColumnClick(columnList, -1, defaultSelectedIndex);
            updateTitleColumnStatus();
            getPresenter().notifyInitFinish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Listeners set before this fragment had a presenter are handed over here, before loading
        // starts.
        getPresenter().setInitFinishListener(onViewInitFinishListener);
        getPresenter().setRefreshLoadmoreListener(onViewRefreshLoadmoreListener);
        setOnErrorRetryListener(getPresenter());
        getPresenter().loadColumns();
    }

    @Override
    protected void initViews(View view) {
        flProm = (FrameLayout) $(view, R.id.fl_prom);
        customViewPager = (CustomViewPager) $(view, R.id.cvp_news_list);
        smartTabLayout = customViewPager.getStlTitle();
        root = view.findViewById(R.id.root);
        // onCreateView has just cleared isAfterResume, so this call applies nothing at this point.
        updateTitleColumnStatus();
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public boolean isRefreshEnable() {
        return refreshEnable;
    }

    /**
     * 当前标题栏是否显示
     */
    public boolean isTitleColumnShow() {
        return titleColumnShow;
    }

    /**
     * 下拉刷新当前页面
     */
    public void notifyCurrentPageRefresh() {
        getPresenter().refreshPage();
    }

    /**
     * 滚动到顶部
     */
    public void notifyCurrentPageScrolltop() {
        getPresenter().resumePage();
    }

    /**
     * 切换到首页列表
     */
    public void notifyScrollFirstColumn() {
        // Already on the first column, so no page change is requested.
        if (currentSelectedIndex != 0) {
            scrollTo(0);
        }
    }

    @Override
    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        view = baseLayoutInflater.inflate(R.layout.shdsn_fragment_videos,
                container, false);
        // Reset so title-bar changes wait until listeners are attached again.
        isAfterResume = false;
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The presenter's visibility is the inverse of the hidden flag.
        getPresenter().setVisible(!hidden);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Every video is released when the fragment pauses, including when canBackPress calls
        // onPause directly.
        JCVideoPlayer.releaseAllVideos();
        JCVideoPlayer.backPress();
    }

    /**
     * 选择频道
     *
     * @param selectedIndex 频道位置
     */
    public void scrollTo(int selectedIndex) {
        // Out-of-range indexes are ignored, as are calls before initViews has found the pager. The
        // bound is columnList size, which counts every tag, valid or not.
        if (selectedIndex >= 0 && selectedIndex < columnList.size() && customViewPager != null) {
            customViewPager.setCurrentItem(selectedIndex, false);
        }
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        // With no presenter yet, the new value is dropped and not stored, unlike
        // setTitleColumnShow, which always stores its flag.
        if (getPresenter() != null) {
            this.loadMoreEnable = loadMoreEnable;
            getPresenter().resumePage();
        }
    }

    /**
     * 页面渲染完成回调
     */
    public void setOnViewInitFinishListener(OnViewInitFinishListener onViewInitFinishListener) {
        this.onViewInitFinishListener = onViewInitFinishListener;
        // The listener is stored so initData can pass it on if the presenter is created later.
        if (getPresenter() != null)
            getPresenter().setInitFinishListener(onViewInitFinishListener);
    }

    public void setOnViewRefreshLoadmoreListener(OnViewRefreshLoadmoreListener onViewRefreshLoadmoreListener) {
        this.onViewRefreshLoadmoreListener = onViewRefreshLoadmoreListener;
        if (getPresenter() != null)
            getPresenter().setRefreshLoadmoreListener(onViewRefreshLoadmoreListener);
    }

    /**
     * 设置是否下拉刷新
     */
    public void setRefreshEnable(boolean refreshEnable) {
        if (getPresenter() != null) {
            this.refreshEnable = refreshEnable;
            getPresenter().resumePage();
        }
    }

    /**
     * 设置是否显示标题(默认显示)
     */
    public void setTitleColumnShow(boolean titleColumnShow) {
        this.titleColumnShow = titleColumnShow;
        updateTitleColumnStatus();
    }

    @Override
    protected void setViewListener() {
        customViewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state change marks a scroll in progress. State 0 (idle) reapplies the
                // title-driven swipe lock and clears the mark.
                isViewPageScroll = true;
                // 0: 滑动停止
                if (state == 0) {
                    customViewPager.setForbid(!titleColumnShow);
                    isViewPageScroll = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                isViewPageScroll = false;
                // The page being left is paused before the selection moves. A position past the
                // end of views pauses it but keeps the old index and page.
                getPresenter().pausePage(currentSelectedIndex);
                if (!(ObjectUtils.isEmpty(views)) && position < views.size()) {
                    getPresenter().reportColumnClick(columnList, currentSelectedIndex, position);
                    currentSelectedIndex = position;
                    currentPage = views.get(currentSelectedIndex);
                    getPresenter().notifyInitFinish();
                }
            }
        });
        smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // A tab click only reports the switch with the old and new indexes; the actual
                // change of page arrives through onPageSelected.
                if (!ObjectUtils.isEmpty(columnList) && position < columnList.size())
                    getPresenter().reportColumnSwitch(columnList, currentSelectedIndex, position);
            }
        });
        // From here on, updateTitleColumnStatus applies its changes.
        isAfterResume = true;
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().reportVideoEvent40003();
            }
        });
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getPresenter().reportVideoEvent40004();
                // Returning false leaves the long click unconsumed, so other handling can still
                // run.
                return false;
            }
        });
    }

    /**
     * 外部设置是否显示进度动画
     */
    public void shouldShowProgressPage(boolean shouldShow) {
        // Affects only later showProgressPage calls; a progress page already shown is not hidden.
        isProgressPageShow = shouldShow;
    }

    @Override
    public void showProgressPage(float backAlpha) {
        if (isProgressPageShow) {
            super.showProgressPage(backAlpha);
        }
    }
}
