/*
 * Shows one video news item with the related videos and comments below it. initView must run
 * before initData, because initData fills the views that initView looks up. initData reads the
 * item and its column tag from the intent, sets up the player and the related list, then starts
 * the presenter's work. showAds only stores ads, and showRelatedVideos later puts them at the head
 * of the related list. Tapping a related row opens that item through NewsIntentBuilder, and every
 * player is released when the screen is destroyed.
 */
package com.gx.dfttsdk.sdk.news.business.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.adapter.NewsAdapter;
import com.gx.dfttsdk.sdk.news.business.comment.ui.CommentBottomView;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsIntentBuilder;
import com.gx.dfttsdk.sdk.news.business.video.presenter.NewsDetailsVideoPresenter;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.widget.DfttScrollView;
import com.gx.dfttsdk.sdk.news.common.widget.videoplayer.JCVideoPlayer;
import com.gx.dfttsdk.sdk.news.common.widget.videoplayer.customview.JCVideoPlayerSimple;

import java.util.LinkedList;

/**
 * 视频新闻详情：上方播放这条视频，下面是相关视频（前面是详情页广告）和评论；
 * 点相关视频打开它的详情。参数：NEWS_INFO（视频新闻）、NEWS_TAG（所在栏目）。
 */
@RequiresPresenter(NewsDetailsVideoPresenter.class)
public class NewsDetailsVideoActivity extends BaseActivity<NewsDetailsVideoPresenter> {

    /**
     * The item on screen; its url is also used to keep it out of its own related list.
     */
    private News news;
    /**
     * The NEWS_TAG extra; it is handed to the presenter and to every related detail opened from
     * here.
     */
    private String sourceTag;
    private JCVideoPlayerSimple videoPlayer;
    private TextView titleText;
    private TextView backText;
    private DfttScrollView scrollView;
    private ListView relatedList;
    private CommentBottomView commentBottomView;
    /**
     * The adapter's backing list: ads first, then related videos. Item clicks index into it by row
     * id, and changes show only after notifyDataSetChanged.
     */
    private final LinkedList<News> relatedNews = new LinkedList<>();
    /**
     * The last ads received, kept so that every refill of relatedNews puts them back at the front.
     */
    private final LinkedList<News> ads = new LinkedList<>();
    private NewsAdapter adapter;

    @Override
    protected int setupContentFrame() {
        return R.layout.shdsn_activity_news_details_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        videoPlayer = (JCVideoPlayerSimple) findView(R.id.jc_video);
        titleText = (TextView) findView(R.id.tv_video_title);
        backText = (TextView) findView(R.id.tv_video_back);
        scrollView = (DfttScrollView) findView(R.id.dftt_video_scrollview);
        relatedList = (ListView) findView(R.id.lv_related_videos);
        commentBottomView = (CommentBottomView) findView(R.id.dftt_news_details_cbv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        news = intent.getParcelableExtra(NewsIntentBuilder.EXTRA_NEWS_INFO);
        // A missing item closes the screen and returns here, before anything reads news.
        if (ObjectUtils.isEmpty(news)) {
            closeActivity(true);
            return;
        }
        sourceTag = intent.getStringExtra(NewsIntentBuilder.EXTRA_NEWS_TAG);
        titleText.setText(news.getTitle());
        // Without video data the player is never set up and gets no url or thumbnail.
        if (!ObjectUtils.isEmpty(news.getVideo())) {
            videoPlayer.setUp(news.getVideo().getVideoUrl(), JCVideoPlayer.SCREEN_LAYOUT_LIST, news.getTitle());
            loadImage(this, news.getVideo().getImageUrl(), videoPlayer.thumbImageView, errorOptions);
        }
        // The adapter is built over relatedNews, which showRelatedVideos refills in place.
        adapter = new NewsAdapter(this, relatedNews);
        adapter.setShowDivider(false);
        relatedList.setAdapter(adapter);

        // The presenter first gets the column tag, then wires the comment bar to this screen's
        // fragment manager, asks for detail ads and reports the item for statistics.
        NewsDetailsVideoPresenter presenter = getPresenter();
        presenter.setSource(sourceTag);
        presenter.bindComments(getSupportFragmentManager(), commentBottomView);
        presenter.requestDetailAds();
        presenter.reportStatistics(news);
    }

    @Override
    protected void initListener() {
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        relatedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with a negative id, such as list header or footer rows, open nothing.
                if (id < 0) {
                    return;
                }
                // The row id is used as the index into relatedNews. buildIntent may return null,
                // and then nothing starts.
                Intent intent = NewsIntentBuilder.buildIntent(NewsDetailsVideoActivity.this, new Intent(),
                        relatedNews.get((int) id), sourceTag, true);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /** 相关视频（之前收到的广告排在前面）；为空时只留广告 */
    public void showRelatedVideos(LinkedList<News> videos) {
        // Example: ads [A] and videos [V1 with the same url as news, V2] give [A, V2]. Null or
        // empty videos leave just [A].
        relatedNews.clear();
        relatedNews.addAll(ads);
        if (!ObjectUtils.isEmpty(videos)) {
            for (News video : videos) {
                if (!video.getUrl().equals(news.getUrl())) {
                    relatedNews.add(video);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** 详情页广告，排在相关视频前面 */
    public void showAds(LinkedList<News> adsNews) {
        ads.clear();
        // Only stored here; the list shows these ads after the next showRelatedVideos.
        ads.addAll(adsNews);
    }

    public void onCommentRefresh() {
        // Scrolls the whole page, not just the list, back to its top.
        scrollView.smoothScrollTo(0, 0);
    }

    public void close(boolean close) {
        closeActivity(close);
    }

    public News getNews() {
        return news;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public JCVideoPlayerSimple getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public void onBackPressed() {
        // 评论展开时先收起评论
        if (getPresenter().isCommentClosed()) {
            // super.onBackPressed is never called, so the screen leaves only through close(true),
            // and only when the presenter reports the comments closed.
            close(true);
        }
    }

    @Override
    protected void onDestroy() {
        // A static call, so every player is released before the activity goes, not just this
        // screen's.
        JCVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }
}
