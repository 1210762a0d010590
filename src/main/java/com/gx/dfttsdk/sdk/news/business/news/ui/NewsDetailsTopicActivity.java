/*
 * Shows a topic news detail screen: a header image and title above a list of related news, with a
 * comment bar and a comment area inside a scroll view. initData takes the News from the intent's
 * parcelable extra, or else from the routed string parameter through NewsCacheHelper, and closes
 * the screen if neither gives one. Otherwise it hands the comment widgets to the presenter and
 * asks it to load the topic. showTopicNews and getAttrDimension are public entry points that
 * refill the shared newsList and header, and show the comment count. initData and initListener use
 * view fields that only initView assigns.
 */
package com.gx.dfttsdk.sdk.news.business.news.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.adapter.NewsAdapter;
import com.gx.dfttsdk.sdk.news.business.comment.ui.CommentBottomView;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsDetailsTopicPresenter;
import com.gx.dfttsdk.sdk.news.common.helper.NewsCacheHelper;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.widget.DfttScrollView;
import com.gx.dfttsdk.sdk.news.common.widget.RatioImageView;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListView;

import java.util.LinkedList;

/**
 * 文件描述:新闻详情 专题
 */
@Route(path = "/shdfttsdk_news/details_topic")
@RequiresPresenter(NewsDetailsTopicPresenter.class)
public class NewsDetailsTopicActivity extends BaseActivity<NewsDetailsTopicPresenter> {

    /**
     * Keys read from the launching intent in initData; a parcelable News under EXTRA_NEWS_INFO
     * takes precedence over newsInfoParam.
     */
    public static final String EXTRA_NEWS_INFO = "NEWS_INFO";//新闻详情列表新闻信息
    public static final String EXTRA_NEWS_TAG = "NEWS_TAG";
    public static final String EXTRA_NEWS_ISSHOWCLOSE = "NEWS_ISSHOWCLOSE";

    /**
     * Filled by route injection under this key and used only when the intent has no parcelable
     * News, by passing it to NewsCacheHelper.loadNews.
     */
    @Autowired(name = "SHDFTTSDK_NEWS_DETAILS_TOPIC_PARAM_NEWS_INFO")
    protected String newsInfoParam;//专题新闻信息参数

    private TextView tvBack;
    private TextView tvClose;
    private TextView tvTitle;
    private TextView tvCommentNum;
    private TextView tvSize;

    private DfttScrollView scrollView;
    private XListView listView;

    private News news;//新闻信息
    /**
     * The same list instance is given to the adapter, so showTopicNews changes it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    LinkedList<News> newsList = new LinkedList<>();//专题新闻列表
    /**
     * Sent with loadTopic and replaced by the clicked item's id when a list item is opened; null
     * when the intent has no EXTRA_NEWS_TAG.
     */
    String newsTag;
    private String newsTitle;
    private boolean isShowClose;

    private View headerView;
    private RatioImageView headerImage;

    private NewsAdapter adapter;

    private CommentBottomView commentBottomView;
    private FragmentManager fragmentManager;
    /**
     * Its visibility inside the scroll view's bounds decides, on every scroll, whether the
     * presenter enables commenting.
     */
    View flComment;

    /**
     * @title 禁用list的上拉下拉
     */
    private void disableListPull() {
        // Pull-refresh, pull-load and auto-load are all turned off, so the list shows only what
        // showTopicNews puts in newsList.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAutoLoadEnable(false);
    }

    private void initAdapter() {
        // The adapter wraps newsList directly; divider, title and footer rows are hidden, and the
        // topic header is added to the list before the adapter is set.
        adapter = new NewsAdapter(context, newsList);
        adapter.setShowDivider(false);
        adapter.setShowTitle(false);
        adapter.setShowFooter(false);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title bar, scroll view, list and comment widgets are looked up here, and the header
        // is inflated with no parent and then attached by initAdapter.
        tvBack = (TextView) findView(R.id.dftt_title_tv_back);
        tvClose = (TextView) findView(R.id.dftt_title_tv_colse);
        tvTitle = (TextView) findView(R.id.dftt_title_tv_title);
        tvCommentNum = (TextView) findView(R.id.dftt_title_tv_commentNum);
        tvSize = (TextView) findView(R.id.dftt_title_tv_size);

        scrollView = (DfttScrollView) findView(R.id.dftt_newsdetails_scrollview);
        listView = (XListView) findView(R.id.dftt_newsdetails_topic_xslhlv);


        headerView = LayoutInflater.from(context).inflate(R.layout.shdsn_layout_news_detail_topic_header, null);
        headerImage = (RatioImageView) headerView.findViewById(R.id.dftt_newsdetails_iv_header);
        commentBottomView = (CommentBottomView) findView(R.id.dftt_news_details_cbv);
        flComment = findView(R.id.fl_news_comment);

        disableListPull();
        initAdapter();

    }

    /**
     * @title 显示文章内容更新
     */
    public void showTopicNews(News news, LinkedList<News> topicList) {
        // The list is cleared and refilled in place; a null or empty topicList leaves it empty.
        // news itself must not be null, since its title and image are read without a check.
        newsList.clear();
        if (!ObjectUtils.isEmpty(topicList)) {
            newsList.addAll(topicList);
        }

        // applyFontSizes only calls notifyDataSetChanged, so it serves here as the list refresh
        // after newsList changes.
        applyFontSizes();

        newsTitle = news.getTitle();
        loadImage(this, news.getImageUrl(), headerImage, errorOptions);
        tvTitle.setText(newsTitle);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter is registered as the delegate's expansion listener before any early close
        // below.
        getDelegate().setExpansionListener(getPresenter());
        Intent intent = getIntent();
        news = intent.getParcelableExtra(EXTRA_NEWS_INFO);
        // If there is no parcelable News and no routed parameter, the screen closes and returns
        // before any presenter setup.
        if (ObjectUtils.isEmpty(news)) {
            if (StringUtils.isEmpty(newsInfoParam)) {
                closeActivity(true);
                return;
            } else {
                Logger.debug(newsInfoParam);
                news = NewsCacheHelper.loadNews(newsInfoParam);
            }
        }
        // The cache lookup can also yield nothing, which closes the screen the same way.
        if (ObjectUtils.isEmpty(news)) {
            closeActivity(true);
        } else {
            Logger.debug(news);
            newsTag = intent.getStringExtra(EXTRA_NEWS_TAG);
            isShowClose = intent.getBooleanExtra(EXTRA_NEWS_ISSHOWCLOSE, false);
            // The close button shows only when the extra is true; a missing extra defaults to
            // false and hides it.
            if (isShowClose) {
                tvClose.setVisibility(View.VISIBLE);
            } else {
                tvClose.setVisibility(View.GONE);
            }
            fragmentManager = getSupportFragmentManager();
            // The comment widgets are handed to the presenter before the topic load is requested.
            getPresenter().initComment(fragmentManager, commentBottomView);
            loadNews();
        }
    }

    /**
     * 显示评论数量
     *
     * @param commentsCount
     */
    public void getAttrDimension(int commentsCount) {
        // Zero hides the label. Counts of 10000 and up use integer division into 万, so 25300 gives
        // "2万评论" and 9999 gives "9999评论"; negative counts are shown raw.
        if (!ObjectUtils.isEmpty(tvCommentNum)) {
            if (commentsCount == 0) {
                tvCommentNum.setVisibility(View.GONE);
            } else {
                String content;
                if (commentsCount >= 10000) {
                    content = (commentsCount / 10000) + "万" + "评论";
                } else {
                    content = commentsCount + "评论";
                }
                tvCommentNum.setText(content);
                tvCommentNum.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    protected int setupContentFrame() {
        return R.layout.shdsn_activity_news_details_topic;
    }

    public void loadNews() {
        // Passes the current news and newsTag, which may be null, to the presenter.
        getPresenter().loadTopic(news, newsTag);
    }

    @Override
    protected void initListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reports the view and exits with false, while back exits with true.
                getPresenter().reportDetailsView();
                getPresenter().exitPage(false);
            }
        });

        tvSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping this label opens the presenter's share dialog.
                getPresenter().initShareDialog();
            }
        });

        scrollView.setDfttScrollViewListener(new DfttScrollView.ScrollViewListener() {

            /**
             * 监听滑动时的状态
             */
            @Override
            public void onScrolled(DfttScrollView scrollView, int x, int y, int oldx, int oldy) {

                // getLocalVisibleRect fills the rect it is given and returns whether any part of
                // flComment is visible, so the hit rect serves only as an output buffer here.
                Rect scrollBounds = new Rect();
                scrollView.getHitRect(scrollBounds);
                getPresenter().setCommentEnabled(flComment.getLocalVisibleRect(scrollBounds));

            }
        });

        scrollView.setDfttScrollChangedListener(new DfttScrollView.ScrollEdgeListener() {
            @Override
            public void onBottomReached() {
                // Reaching the bottom edge asks the presenter to refresh comments.
                getPresenter().refreshComments();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the index into newsList, not the position, and a negative
                // id is ignored. This relies on NewsAdapter's item ids matching indices in
                // newsList.
                int index = (int) id;
                if (index >= 0 && !ObjectUtils.isEmpty(newsList)) {
                    News news = newsList.get(index);
                    if (!ObjectUtils.isEmpty(news)) {
                        // newsTag is overwritten with the clicked item's id before the presenter
                        // starts the new screen.
                        newsTag = news.getId();
                        getPresenter().startTopicActivity(NewsDetailsTopicPresenter.ActivityType.ACTIVITY_TOPICNEWS_DETAILS, news, newsTag);
                    }
                }
            }
        });

    }

    /**
     * @title 通知列表刷新
     */
    public void applyFontSizes() {
        adapter.notifyDataSetChanged();
    }

    /**
     * @title 滚动到顶部
     */
    public void scrollToTop() {
        // Guards against calls made before initView has found the scroll view.
        if (!ObjectUtils.isEmpty(scrollView)) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    public News getNews() {
        return news;
    }

    public String getNewsTag() {
        return newsTag;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back leaves only through the presenter's exitPage, and only when
        // hasNoComments is true; otherwise the press is consumed with nothing done here.
        if (getPresenter().hasNoComments()) {
            getPresenter().reportDetailsView();
            getPresenter().exitPage(true);
        }
    }


}
