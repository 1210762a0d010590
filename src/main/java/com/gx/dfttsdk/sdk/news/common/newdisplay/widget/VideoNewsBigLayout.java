/*
 * Renders one playable video item in a video feed: an inline player with a thumbnail, title,
 * source, comment count, share and comment buttons, and hot-word tags. setData stores the news,
 * position, action listener and image options. updateViews then sizes the player container, binds
 * the texts, prepares the player and its play statistics when the news has a video, and installs
 * the click handlers. Those handlers forward full-screen changes, detail opening and sharing to
 * the action listener as VideoGenericEnum actions with the item position. The SDK-wide
 * isShowCommentReplyView flag decides both whether the comment and share controls are visible and
 * whether their clicks are forwarded.
 */
package com.gx.dfttsdk.sdk.news.common.newdisplay.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.Video;
import com.gx.dfttsdk.sdk.news.bean.enumparams.VideoGenericEnum;
import com.gx.dfttsdk.sdk.news.business.statics.VideoPlayStats;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.common.newdisplay.base.NewsLayoutWrapper;
import com.gx.dfttsdk.sdk.news.common.videocache.HttpProxyCacheServer;
import com.gx.dfttsdk.sdk.news.common.widget.videoplayer.JCVideoPlayer;
import com.gx.dfttsdk.sdk.news.common.widget.videoplayer.customview.JCVideoPlayerNormalSimple;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

/**
 * 视频新闻
 */
public class VideoNewsBigLayout extends NewsLayoutWrapper {

    /**
     * Read by the click handlers at click time, so they act on the item from the latest setData.
     */
    News news;

    private TextView titleView;
    private ImageView shareView;
    private ImageView commentView;
    private TextView commentCountView;

    /**
     * Player whose thumbImageView receives the cover image, and whose current position is saved
     * before details open.
     */
    JCVideoPlayerNormalSimple videoPlayer;

    private DisplayOptions clickListener;

    private FrameLayout videoContainer;
    private LinearLayout otherLayout;
    private TextView sourceView;

    private View driverLine;

    private LinearLayout hotWordLayout;

    /**
     * Receives every action from this view; the details, comment and share handlers skip it when
     * it is empty.
     */
    CommentActionListener<VideoGenericEnum> actionListener;
    /**
     * Replaced with a new instance on each updateViews for news that has a video.
     */
    private VideoPlayStats statsHelper;
    int position;

    /**
     * SDK singleton that supplies the comment/reply visibility flag and the proxy.
     */
    DFTTSdkNews sdk = DFTTSdkNews.getInstance();

    /**
     * 代理
     */
    private HttpProxyCacheServer proxyServer;

    /**
     * 构造方法
     */
    public VideoNewsBigLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * 构造方法
     */
    public VideoNewsBigLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     */
    public VideoNewsBigLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initLayout runs only after super(...) because it inflates with the inherited context
        // field.
        initLayout();


    }

    private void initLayout() {
        // Inflating with a null root drops the layout's own root LayoutParams, so addView supplies
        // defaults; findViews must follow so the fields point at the inflated children.
        this.addView(LayoutInflater.from(context).inflate(R.layout.shdsn_item_video_big, null));

        findViews();
    }


    private void findViews() {

        titleView = (TextView) this.findViewById(R.id.tv_title);
        videoPlayer = (JCVideoPlayerNormalSimple) this.findViewById(R.id.jcvp_video);
        sourceView = (TextView) this.findViewById(R.id.tv_source);
        videoContainer = (FrameLayout) this.findViewById(R.id.fl_video);
        otherLayout = (LinearLayout) this.findViewById(R.id.ll_other);

        driverLine = this.findViewById(R.id.driverline);
        hotWordLayout = (LinearLayout) this.findViewById(R.id.layout_hot_word);
        shareView = (ImageView) this.findViewById(R.id.iv_video_share);
        commentView = (ImageView) this.findViewById(R.id.iv_video_comment);
        commentCountView = (TextView) this.findViewById(R.id.tv_comment_number);
    }

    /**
     * 刷新UI
     */
    public void updateViews() {

        LinearLayout.LayoutParams params;
        // The cast requires fl_video to sit inside a LinearLayout; setLayoutParams below reapplies
        // the changed values so the new size takes effect.
        params = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Subtracts twice the sum of two root_padding_lr dimensions, that is four times that
        // padding; with 15 px on a 1080 px screen the width is 1080 - 60 = 1020 px.
        params.width = (int) (screenWidth - 2 * (context.getResources().getDimension(R.dimen.shdsn_activity_video_item_root_padding_lr) +
                context.getResources().getDimension(R.dimen.shdsn_activity_video_item_root_padding_lr)));
        // Height is 9/16 of the full screen width, not of params.width, so a 1080 px screen gives
        // 607 px after integer division.
        params.height = screenWidth * 9 / 16;
        videoContainer.setLayoutParams(params);

        // The divider is always shown in this layout.
        driverLine.setVisibility(View.VISIBLE);

        //渲染新闻标题
        bindSelectedTitle(titleView, news);

        //渲染来源
        sourceView.setText(news.getSource());

        commentCountView.setText(news.getCommentCount());

        // 评论分享
        shareView.setVisibility(sdk.isShowCommentReplyView() ? View.VISIBLE : View.INVISIBLE);
        // Like the share icon, the hidden comment views use INVISIBLE rather than GONE, so they
        // keep their space and the row does not shift.
        commentView.setVisibility(sdk.isShowCommentReplyView() ? View.VISIBLE : View.INVISIBLE);
        commentCountView.setVisibility(sdk.isShowCommentReplyView() ? View.VISIBLE : View.INVISIBLE);
        //渲染新闻头部tag信息列表
        fillTags(context, news, hotWordLayout);

        Video video = news.getVideo();
        // Without a video the player keeps whatever source and thumbnail it had before, and no
        // statistics helper is registered.
        if (!ObjectUtils.isEmpty(video)) {

            //视频图片加载
            loadImage(context, video.getImageUrl(), videoPlayer.thumbImageView, clickListener);

            videoPlayer.setUp(video.getVideoUrl(), 1, news.getTitle());

            //视频播放信息统计
            statsHelper = new VideoPlayStats(context, videoPlayer);
            statsHelper.setNews(news);
            // Registered through JCVideoPlayer's static setter after setNews, so the helper
            // already knows its news when user actions arrive.
            JCVideoPlayer.setJcUserAction(statsHelper);
        }

        //横竖屏切换
        videoPlayer.setOnFullScreenBtnListener(new JCVideoPlayer.OnFullScreenBtnListener() {
            @Override
            public void onFullScreen(boolean isFullScreen) {
                actionListener.onAction(position, VideoGenericEnum.ORIENTATION_CHANGED, isFullScreen);
            }
        });

        // Clicks on otherLayout open details, reading position, news and listener from the fields
        // at click time.
        otherLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play position is saved before opening details so the details screen can use
                // it; this is skipped when the news item has no video.
                if ((!ObjectUtils.isEmpty(actionListener))) {
                    //记录当前视频播放的进度
                    if (!ObjectUtils.isEmpty(news.getVideo())) {
                        news.getVideo().setPlayPosition(videoPlayer.getCurrentPositionWhenPlaying());
                    }
                    actionListener.onAction(position, VideoGenericEnum.VIDEO_DETAILS, news);
                }
            }
        });

        // The comment icon sends the same VIDEO_DETAILS action but saves no play position, and it
        // does so only while comment/reply views are enabled.
        commentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((!ObjectUtils.isEmpty(actionListener)) && sdk.isShowCommentReplyView()) {
                    actionListener.onAction(position, VideoGenericEnum.VIDEO_DETAILS, news);
                }
            }
        });

        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing is forwarded only while the SDK shows comment/reply views, which matches
                // the icon's visibility.
                if ((!ObjectUtils.isEmpty(actionListener)) && sdk.isShowCommentReplyView()) {
                    actionListener.onAction(position, VideoGenericEnum.VIDEO_SHARE, news);
                }
            }
        });
    }

    /**
     * 刷新选择
     */
    public void setTitleSelected(int position, long id, News news) {
        //更新选中样式
        if (!ObjectUtils.isEmpty(titleView)) {
            // The selected state mirrors news.isSelected(), so the title can be restyled without a
            // full updateViews.
            titleView.setSelected(news.isSelected());
        }
    }

    /**
     * 设置对象
     */
    public void setData(News news, int position, CommentActionListener<VideoGenericEnum> actionListener, DisplayOptions clickListener) {
        this.news = news;
        this.position = position;
        this.actionListener = actionListener;
        // Only stores the values; updateViews must run afterwards to show them and to rebind the
        // click handlers.
        this.clickListener = clickListener;

        // The proxy is fetched again from the SDK on every setData.
        proxyServer = this.sdk.getProxy();
    }

}
