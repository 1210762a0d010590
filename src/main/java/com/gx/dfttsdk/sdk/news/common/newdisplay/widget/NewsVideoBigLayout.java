/*
 * Renders one news item with a video as a full-width card. The constructor inflates the item
 * layout and caches its child views. setData stores the News and image options, and updateViews
 * sizes the preview area and fills the title, source, read count, duration, tags, thumbnail and
 * divider. Nothing is drawn from stored data until updateViews runs, so setData, setItemConfig and
 * setDriverLineShow come first, and updateViews must be called again after any of them changes.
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
import android.widget.TextView;

import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.Video;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.newdisplay.config.NewsDisplayConfig;
import com.gx.dfttsdk.sdk.news.common.newdisplay.base.NewsLayoutWrapper;

public class NewsVideoBigLayout extends NewsLayoutWrapper {

    private News news;
    /**
     * Image display options handed unchanged to loadImage for the video thumbnail.
     */
    private DisplayOptions listener;

    /**
     * Optional per-item style; when ObjectUtils reports it empty, updateViews leaves the title
     * size and time text as they were.
     */
    private NewsDisplayConfig itemConfig;

    private TextView titleView;
    private TextView durationView;
    private ImageView videoImageView;
    private LinearLayout videoLayout;

    private LinearLayout tagLayout;
    private TextView sourceView;
    private TextView readNumView;
    private TextView timeView;

    private View driverLine;

    /**
     * Defaults to true, so the divider shows unless setDriverLineShow(false) is called before
     * updateViews.
     */
    private boolean driverLineShow = true;

    /**
     * 构造方法
     */
    public NewsVideoBigLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * 构造方法
     */
    public NewsVideoBigLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     */
    public NewsVideoBigLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initLayout runs only after super(...) because it inflates with the inherited context
        // field.
        initLayout();
    }

    private void initLayout() {
        // Inflating with a null root drops the layout's own root LayoutParams, so addView supplies
        // defaults; findViews must follow so the fields point at the new children.
        this.addView(LayoutInflater.from(context).inflate(R.layout.shdsn_item_display_news_video_big, null));
        findViews();
    }

    public void findViews() {
        titleView = (TextView) this.findViewById(R.id.dftt_newschild_video_tv_title);
        durationView = (TextView) this.findViewById(R.id.dftt_newschild_video_tv_news_during);
        videoImageView = (ImageView) this.findViewById(R.id.dftt_newschild_video_iv_video);
        videoLayout = (LinearLayout) this.findViewById(R.id.dftt_newschild_video_ll_video);

        driverLine = this.findViewById(R.id.driverline);

        sourceView = (TextView) this.findViewById(R.id.dftt_news_item_source);
        timeView = (TextView) this.findViewById(R.id.dftt_news_item_time);
        readNumView = (TextView) this.findViewById(R.id.dftt_news_item_readnum);
        tagLayout = (LinearLayout) this.findViewById(R.id.dftt_news_item_tag);

    }

    public void setData(News news, DisplayOptions listener) {
        this.news = news;
        this.listener = listener;
    }

    public void updateViews() {
        // 视频区大小
        int screenWidth = DisplayUtils.getScreenWidth(context);
        ViewGroup.LayoutParams videoParams = videoLayout.getLayoutParams();
        // Width is the screen minus twice the sum of the item and image paddings; for example, a
        // 1080 px screen with 15 px and 10 px paddings gives 1080 - 2 × 25 = 1030 px, and the cast
        // truncates any fraction.
        videoParams.width = (int) (screenWidth - 2 * (context.getResources()
                .getDimension(R.dimen.shdsn_activity_news_item_root_padding_lr)
                + context.getResources()
                .getDimension(R.dimen.shdsn_activity_news_item_img_padding_r)));
        // Height keeps 16:9 with integer division, so a width of 1030 px gives a height of 579 px.
        videoParams.height = videoParams.width * 9 / 16;

        // updateViews needs a News whose video is set, because the video's duration and image URL
        // are read below.
        Video video = news.getVideo();

        //处理单个新闻配置信息
        if (!ObjectUtils.isEmpty(itemConfig)) {
            setTextSizeScaled(titleView, itemConfig.getTextSize(), itemConfig.getMinTextSize(), itemConfig.getMaxTextSize());
            bindTitle(itemConfig.getTimeStyle(), timeView, news);
        }

        bindSelectedTitle(titleView, news);
        titleView.setText(news.getTitle());
        sourceView.setText(news.getSource());

        //来源 & 是否显示
        setSourceVisibility(sourceView, news);

        bindReadCount(readNumView, news);

        //绑定视频时长
        setTitleText(durationView, video.getDuration());

        //新闻头部tag
        fillTags(context, news, tagLayout);

        //加载视频图片
        loadImage(context, video.getImageUrl(), videoImageView, listener);

        // Applied on every updateViews, so a reused view picks up the current flag.
        driverLine.setVisibility(driverLineShow ? VISIBLE : GONE);
    }

    /**
     * 设置分割线是否显示
     */
    public void setDriverLineShow(boolean driverLineShow) {
        // Only stores the flag; the divider changes on the next updateViews.
        this.driverLineShow = driverLineShow;
    }


    public void setItemConfig(NewsDisplayConfig itemConfig) {
        // Stored for the next updateViews; a null config makes it skip the config branch.
        this.itemConfig = itemConfig;
    }

}
