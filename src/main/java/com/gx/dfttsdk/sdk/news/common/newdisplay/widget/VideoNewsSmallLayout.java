/*
 * Renders a video item in compact form with the same layout resource and sizing as the compact
 * news video card. Its setData also carries the item position, an action listener and four values
 * used for title sizing and time binding. setData only stores these values. updateViews reads them
 * to size the preview box, bind the title, time, read count, duration, source and tags, load the
 * thumbnail and set the divider. updateViews needs a News with a video, because the duration and
 * image URL are read from it directly.
 */
package com.gx.dfttsdk.sdk.news.common.newdisplay.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.Video;
import com.gx.dfttsdk.sdk.news.bean.enumparams.VideoGenericEnum;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.common.newdisplay.base.NewsLayoutWrapper;
import com.gx.dfttsdk.sdk.news.common.videocache.HttpProxyCacheServer;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

public class VideoNewsSmallLayout extends NewsLayoutWrapper {
    private News news;
    private DisplayOptions clickListener;
    private CommentActionListener<VideoGenericEnum> actionListener;
    private int position;

    private TextView titleView;
    private TextView durationView;
    private ImageView videoImageView;
    private RelativeLayout videoContainer;
    private LinearLayout videoLayout;

    private LinearLayout tagLayout;
    private TextView sourceView;
    private TextView readNumView;
    private TextView timeView;

    private View driverLine;

    /**
     * No method here changes this flag, so updateViews always shows the divider.
     */
    private boolean driverLineShow = true;

    /**
     * SDK singleton from which setData fetches the proxy.
     */
    private DFTTSdkNews sdk = DFTTSdkNews.getInstance();
    /**
     * 代理
     */
    private HttpProxyCacheServer proxyServer;

    /**
     * 标题动态设置
     */
    private boolean flagEnabled;
    /**
     * Together with flagEnabled, passed unchanged to setTextSizeScaled in updateViews; these
     * values come only from setData.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Passed as the first argument of bindTitle for the time view in updateViews.
     */
    private boolean highlighted;

    /**
     * 构造方法
     */
    public VideoNewsSmallLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * 构造方法
     */
    public VideoNewsSmallLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     */
    public VideoNewsSmallLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initLayout runs only after super(...) because it inflates with the inherited context
        // field.
        initLayout();
    }

    private void initLayout() {
        // Uses the same layout resource as NewsVideoSmallLayout, so the ids looked up in findViews
        // match it.
        this.addView(LayoutInflater.from(context).inflate(R.layout.shdsn_item_display_news_video_small, null));
        findViews();
    }

    private void findViews() {
        titleView = (TextView) this.findViewById(R.id.dftt_newschild_video_tv_title);
        durationView = (TextView) this.findViewById(R.id.dftt_newschild_video_tv_news_during);
        videoImageView = (ImageView) this.findViewById(R.id.dftt_newschild_video_iv_video);
        videoContainer = (RelativeLayout) this.findViewById(R.id.dftt_newschild_video_rl_video);
        videoLayout = (LinearLayout) this.findViewById(R.id.dftt_newschild_video_layout_video);

        driverLine = this.findViewById(R.id.driverline);

        sourceView = (TextView) this.findViewById(R.id.dftt_news_item_source);
        timeView = (TextView) this.findViewById(R.id.dftt_news_item_time);
        readNumView = (TextView) this.findViewById(R.id.dftt_news_item_readnum);
        tagLayout = (LinearLayout) this.findViewById(R.id.dftt_news_item_tag);
    }

    /**
     * 刷新UI
     */
    public void updateViews() {
        int screenWidth = DisplayUtils.getScreenWidth(context);

        ViewGroup.LayoutParams videoContainerParams = videoContainer.getLayoutParams();
        // The cast requires videoLayout's parent to be a LinearLayout.
        LinearLayout.LayoutParams videoParams = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
        // Integer two fifths of the screen minus twice the item and image paddings; for example, a
        // 1080 px screen with 15 px and 10 px gives 432 - 50 = 382 px.
        videoContainerParams.width = (int) (screenWidth * 2 / 5 - 2 * (context.getResources().getDimension(R.dimen.shdsn_activity_news_item_root_padding_lr) +
                context.getResources().getDimension(R.dimen.shdsn_activity_news_item_img_padding_r))) ;
        // 12/16 keeps a 4:3 box: a width of 382 px gives a height of 286 px.
        videoContainerParams.height = videoContainerParams.width * 12 / 16;
        // The row is 20 px taller than the box, 306 px in this example.
        videoParams.height = videoContainerParams.height + 20;

        // The news must carry a video, since its duration and image URL are used below.
        Video video = news.getVideo();

        // 动态设置文字大小
        setTextSizeScaled(titleView, flagEnabled, offsetX, offsetY);
        // Here bindTitle receives the highlighted flag from setData rather than a time style from
        // a config object.
        bindTitle(highlighted, timeView, news);
        //设置阅读数
        bindReadCount(readNumView, news);
        //设置时长
        setTitleText(durationView, video.getDuration());

        bindSelectedTitle(titleView, news);
        sourceView.setText(news.getSource());
        //设置来源和是否显示
        setSourceVisibility(sourceView, news);

        fillTags(context, news, tagLayout);
        loadImage(context, video.getImageUrl(), videoImageView, clickListener);

        // driverLineShow keeps its default of true, so this always resolves to VISIBLE.
        driverLine.setVisibility(driverLineShow ? VISIBLE : GONE);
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
    public void setData(News news, int position, CommentActionListener<VideoGenericEnum> actionListener,
                        boolean flagEnabled, float offsetX, float offsetY, boolean highlighted,
                        DisplayOptions clickListener) {
        this.news = news;
        this.position = position;
        this.actionListener = actionListener;
        this.clickListener = clickListener;

        // The proxy is fetched again from the SDK on every setData.
        proxyServer = this.sdk.getProxy();

        this.flagEnabled = flagEnabled;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // Nothing is redrawn until updateViews runs.
        this.highlighted = highlighted;
    }
}
