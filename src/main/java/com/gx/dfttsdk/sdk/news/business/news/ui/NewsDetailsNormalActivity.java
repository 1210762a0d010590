/*
 * Shows one news article in a WebView inside a scroll view, with a hot-news list and ad slots
 * below it and a comment bar at the bottom. initData gets the News from the intent's parcelable
 * extra, or else from the routed string param through the cache, and closes the screen when
 * neither yields one. It then wires the list adapter and hands the WebView, news and tag to the
 * presenter. The presenter later pushes list data in through addNewsList and setHotNewsList, and
 * ad loading reads both lists. Scroll and layout callbacks recompute which ads and which comment
 * area are on screen and report this to the presenter and AdsImpressionManager.
 */
package com.gx.dfttsdk.sdk.news.business.news.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegate;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.bean.temp.AdsViewItem;
import com.gx.dfttsdk.sdk.news.business.ads.presenter.AdsImpressionManager;
import com.gx.dfttsdk.sdk.news.business.adapter.NewsAdapter;
import com.gx.dfttsdk.sdk.news.business.comment.ui.CommentBottomView;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsDetailsNormalPresenter;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsFontUtils;
import com.gx.dfttsdk.sdk.news.common.helper.NewsCacheHelper;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.widget.DfttScrollView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 新闻详情界面（通用类型）
 */
@RequiresPresenter(NewsDetailsNormalPresenter.class)
@Route(path = "/shdfttsdk_news/details_normal")
public class NewsDetailsNormalActivity extends BaseActivity<NewsDetailsNormalPresenter> implements Handler.Callback {

    /**
     * Intent extra keys read in initData: NEWS_INFO carries a parcelable News, NEWS_TAG a string,
     * and the close flag defaults to false when absent.
     */
    public final static String EXTRA_NEWS_INFO = "NEWS_INFO";
    public final static String EXTRA_NEWS_TAG = "NEWS_TAG";
    public static final String EXTRA_NEWS_IS_SHOW_CLOSE = "NEWS_ISSHOWCLOSE";

    /**
     * Filled by ARouter injection and used only when the intent carries no News, as the key passed
     * to NewsCacheHelper.loadNews.
     */
    @Autowired(name = "SHDFTTSDK_NEWS_DETAILS_NORMAL_PARAM_NEWS_INFO")
    protected String newsInfoParam;

    private View rootView;
    private TextView backView;      // 后退
    private TextView closeView;     // 关闭
    private TextView sizeView;      // 字体大小
    DfttScrollView scrollView;     // 滚动容器
    private WebView newsWebView; // 新闻内容
    private RelativeLayout hotNewsLayout; // 热点新闻布局

    ListView listView;        // 热点新闻列表
    private TextView getMoreView;     // 获取更多
    private FrameLayout topAdsLayout; // 热点新闻上方广告
    FrameLayout middleAdsLayout;// 热点新闻中间广告

    private CommentBottomView commentBottomView;// 评论
    private FragmentManager fragmentManager;
    //  评论布局
    View commentView;

    private Intent intent;
    News news;
    String newsTag;

    NewsAdapter adapter;
    /**
     * The adapter holds this list itself, so any change must be followed by notifyDataSetChanged;
     * item clicks index into it by row id.
     */
    LinkedList<News> newsList = new LinkedList<>();       // 热点新闻列表数据
    /**
     * Kept separate from newsList and passed to loadAds as the source for ad placement.
     */
    private LinkedList<News> hotNewsList = new LinkedList<>();  // 热点新闻数据（用于加载广告）
    /**
     * Rebuilt by updateVisibleAds from exposedPositions and passed to markAdsVisible; emptied
     * whenever a new set of visible positions arrives.
     */
    CopyOnWriteArrayList<AdsViewItem> exposedItems = new CopyOnWriteArrayList<>();      // 热点新闻列表可视化里面的广告项描述
    ArrayList<Integer> exposedPositions = new ArrayList<>();    // 可见的具有曝光意义的项的位置

    private boolean showClose;
    /**
     * Created with this activity as its callback, so every message sent to it reaches
     * handleMessage; pending messages are dropped in onDestroy.
     */
    private Handler handler = new Handler(this);
    /**
     * Set to true the first time the middle ad slot is seen while scrolling, so onMiddleAdsVisible
     * fires at most once per activity instance.
     */
    boolean adsShown = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter is cast to ActivityDelegate.ExpansionListener here, so
        // NewsDetailsNormalPresenter must implement that interface or this line throws
        // ClassCastException.
        getDelegate().setExpansionListener((ActivityDelegate.ExpansionListener) getPresenter());

        rootView = findViewById(R.id.root);
        backView = (TextView) findView(R.id.dftt_newschilprimmaryddetail_tv_back);
        closeView = (TextView) findView(R.id.dftt_newschilprimmaryddetail_tv_close);
        sizeView = (TextView) findView(R.id.dftt_newschilprimmaryddetail_tv_size);
        scrollView = (DfttScrollView) findView(R.id.dftt_newschilprimmaryddetail_scrollview);
        newsWebView = (WebView) findView(R.id.dftt_newschilprimmaryddetail_web_news);
        hotNewsLayout = (RelativeLayout) findView(R.id.dftt_newschilprimmaryddetail_ll_hotnews);
        listView = (ListView) findView(R.id.dftt_newschilprimmaryddetail_lv);
        getMoreView = (TextView) findView(R.id.dftt_newschilprimmaryddetail_tv_getmorenews);
        topAdsLayout = (FrameLayout) findView(R.id.fl_ads_top);
        middleAdsLayout = (FrameLayout) findView(R.id.fl_ads_middle);
        commentBottomView = (CommentBottomView) findView(R.id.dftt_news_details_cbv);

        // Whether this area shows inside the scroll bounds decides if the presenter enables
        // comments.
        commentView = findView(R.id.fl_news_comment);
    }

    /**
     * 添加热点新闻列表数据
     *
     * @param list
     */
    public void addNewsList(LinkedList<News> list) {
        // Appends rather than replaces, keeping duplicates. setMoreNewsVisible then gets true when
        // the combined list is empty, which hides the hot-news section and the get-more button.
        newsList.addAll(list);
        setMoreNewsVisible(ObjectUtils.isEmpty(newsList));
        // Only a non-empty list refreshes the adapter, scrolls back to the top and starts ad
        // loading through applyFontSizes.
        if (!ObjectUtils.isEmpty(newsList)) {
            adapter.notifyDataSetChanged();
            scrollToTop();
            applyFontSizes();
        }
        // Runs even for an empty list, since the hot-news section may have just collapsed and
        // moved the comment area.
        checkCommentVisibility();
    }

    /**
     * 设置是否显示热点新闻布局和获取更多的控件
     */
    public void setMoreNewsVisible(boolean isLast) {
        // A true argument hides both views; false shows both.
        hotNewsLayout.setVisibility(isLast ? View.GONE : View.VISIBLE);
        getMoreView.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = getIntent();
        news = intent.getParcelableExtra(EXTRA_NEWS_INFO);
        // Lookup order is the parcelable extra first, then the routed string key looked up in the
        // cache.
        if(ObjectUtils.isEmpty(news)) {
            // 阿里路由参数传递过来的新闻
            if(StringUtils.isEmpty((CharSequence) newsInfoParam)) {
                // With no source for the news, the screen closes before any list, comment or
                // WebView setup.
                closeActivity(true);
                return;
            } else {
                Logger.log(newsInfoParam);
                news = NewsCacheHelper.loadNews(newsInfoParam);
            }
        }
        // Checked again because the cache lookup can come back empty for the key.
        if (ObjectUtils.isEmpty(news)) {
            closeActivity(true);
        } else {
            Logger.log(news);
            newsTag = intent.getStringExtra(EXTRA_NEWS_TAG);
            showClose = intent.getBooleanExtra(EXTRA_NEWS_IS_SHOW_CLOSE, false);
            if (showClose) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.GONE);
            }
            // 热点新闻列表
            adapter = new NewsAdapter(this, newsList);
            // The adapter wraps newsList directly, so later addNewsList calls only need
            // notifyDataSetChanged.
            adapter.setDeletable(false);
            adapter.setShowDivider(false);
            listView.setAdapter(adapter);

            // 评论
            fragmentManager = getSupportFragmentManager();
            getPresenter().initComment(fragmentManager, commentBottomView);

            // 新闻详情
            getPresenter().init(newsWebView, news, newsTag);

            // Runs after init, so statistics are recorded only for news that was actually
            // resolved.
            getPresenter().recordStatistics(news);

            // 设置字体大小
            NewsFontUtils.applyFontSize(newsWebView);
        }
    }

    /**
     * 设置热点新闻
     *
     * @param newsList
     */
    public void setHotNewsList(LinkedList<News> newsList) {
        // Cleared first, so a null or empty argument leaves the hot list empty instead of keeping
        // old entries.
        this.hotNewsList.clear();
        if (ObjectUtils.isEmpty(newsList)) {
            return;
        }
        this.hotNewsList.addAll(newsList);
    }

    @Override
    protected int setupContentFrame() {
        return R.layout.shdsn_activity_news_detail_normal;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void initListener() {
        getMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The get-more button closes this screen; it does not load more items.
                finish();
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().recordCommentStat();
            }
        });
        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getPresenter().recordFavoriteStat();
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        // 点击返回
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailsNormalActivity.this.onBackPressed();
            }
        });
        // 点击关闭
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button records a share stat and hides the comment bar; it does not
                // finish the activity.
                getPresenter().recordShareStat();
                getPresenter().setCommentBarVisible(false);
            }
        });
        // 字体大小
        sizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().initInputDialog();
            }
        });

        // 点击当前热点新闻列表项,查看新闻详情（相同的界面）
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // The row id, not the adapter position, is used as the index into newsList, so the
                // adapter's ids must be valid indexes into that list. A negative id is ignored.
                int position = (int) id;
                if (position < 0) {
                    return;
                }
                // The tag passed on becomes the current article's type whenever there is an
                // article, replacing the tag read from the intent.
                if(!ObjectUtils.isEmpty(news)) {
                    newsTag = news.getType();
                }

                News idNews = newsList.get(position);
                // Items whose link UI is AD open the ad target; every other item opens another
                // details screen of this same type.
                if (NewsLinkUIEnum.AD == idNews.getLinkUI()) {
                    // 广告
                    getPresenter().openTarget(NewsDetailsNormalPresenter.ActivityType.ACTIVITY_ADS, idNews, newsTag);
                } else {
                    getPresenter().openTarget(NewsDetailsNormalPresenter.ActivityType.ACTIVITY_NEWS_DETAILS, idNews, newsTag);
                }
            }
        });

        scrollView.setDfttScrollViewListener(new DfttScrollView.ScrollViewListener() {
            @Override
            public void onScrolled(DfttScrollView scrollView, int x, int y, int oldX, int oldY) {
                Rect scrollBounds = new Rect();
                scrollView.getHitRect(scrollBounds);
                // 中间广告
                if (middleAdsLayout.getLocalVisibleRect(scrollBounds) && !adsShown) {
                    adsShown = true;
                    AdsImpressionManager.getInstance().onMiddleAdsVisible();
                }
                // 评论布局是否可见
                getPresenter().setCommentEnabled(commentView.getLocalVisibleRect(scrollBounds));
                // Recomputes exposedItems from exposedPositions and the list's current layout
                // before the presenter marks them as seen.
                AdsImpressionManager.getInstance().updateVisibleAds(listView, newsList, exposedItems, exposedPositions);
                getPresenter().markAdsVisible(scrollBounds, exposedItems);
            }
        });

        // ListView 布局变化监听
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Same visibility pass as on scroll, because rows changing size or content can
                // move ads in or out of view without any scroll.
                Rect scrollBounds = new Rect();
                scrollView.getHitRect(scrollBounds);
                AdsImpressionManager.getInstance().updateVisibleAds(listView, newsList, exposedItems, exposedPositions);

                getPresenter().markAdsVisible(scrollBounds, exposedItems);
            }
        });

        scrollView.setDfttScrollChangedListener(new DfttScrollView.ScrollEdgeListener() {
            @Override
            public void onBottomReached() {
                // Reaching the bottom edge of the scroll view triggers a comment refresh.
                getPresenter().refreshComments();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false means Handler still calls its own handleMessage after this one.
        getPresenter().handleMessage(msg);
        return false;
    }

    /**
     * 加载热点新闻广告
     */
    public void applyFontSizes() {
        // 热点新闻广告
        AdsImpressionManager.getInstance().loadAds(NewsDetailsNormalActivity.this, hotNewsList, topAdsLayout, middleAdsLayout, newsList, errorOptions, new AdsImpressionManager.AdsCallback() {

            @Override
            public void onAdClick(FrameLayout frameLayout, News news) {
                // Ad clicks take the clicked ad's own type as the tag, not the article's.
                String newsTag1 = news.getType();
                getPresenter().openTarget(NewsDetailsNormalPresenter.ActivityType.ACTIVITY_ADS, news, newsTag1);
            }

            @Override
            public void onAdReplaced(News oldNews, News canNews, CopyOnWriteArrayList<News> itemList, LinkedList<News> news) {
                // After an ad entry is swapped in the data, the adapter is refreshed so the rows
                // match newsList.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onVisiblePositions(ArrayList<Integer> originPostions) {
                // 可见的具有曝光意义的项的位置
                exposedItems.clear();
                // Both lists are reset before the new positions are copied in, so old exposed
                // items don't carry over; updateVisibleAds then rebuilds exposedItems.
                exposedPositions.clear();
                exposedPositions.addAll(originPostions);
                AdsImpressionManager.getInstance().updateVisibleAds(listView, newsList, exposedItems, exposedPositions);
            }
        });
    }


    public WebView getNewsWebView() {
        return newsWebView;
    }

    public LinkedList<News> getNewsList() {
        return newsList;
    }

    public News getNews() {
        return news;
    }

    public String getNewsTag() {
        return newsTag;
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        // Guarded for a missing scroll view; smoothScrollTo animates to the top instead of
        // jumping.
        if (!ObjectUtils.isEmpty(scrollView)) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    // 检测当前评论布局是否可见
    public void checkCommentVisibility() {
        // The same bounds check as in onScrolled, run here after list changes that may not cause
        // any scroll event.
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        getPresenter().setCommentEnabled(commentView.getLocalVisibleRect(scrollBounds));
    }

    @Override
    public void onBackPressed() {
        // Back acts only when the presenter reports no comment content: it records a share stat
        // and shows the comment bar. super.onBackPressed is not called, so back alone never
        // finishes this activity.
        if (getPresenter().isCommentEmpty()) {
            getPresenter().recordShareStat();
            getPresenter().setCommentBarVisible(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every queued callback and message, so nothing queued reaches
            // the presenter after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
