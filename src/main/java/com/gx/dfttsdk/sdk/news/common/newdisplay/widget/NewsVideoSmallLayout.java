/*
 * Renders one video news item in compact form, with a preview box sized to about two fifths of the
 * screen width. The constructor inflates the layout and caches the child views. setData,
 * setItemConfig and setDriverLineShow only store values, and updateViews reads them all to size
 * the preview and bind the title, time, read count, duration, source, tags, thumbnail and divider.
 * updateViews must therefore follow setData, and it needs a News with a video, because the video's
 * duration and image URL are used directly.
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
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.newdisplay.config.NewsDisplayConfig;
import com.gx.dfttsdk.sdk.news.common.newdisplay.base.NewsLayoutWrapper;

public class NewsVideoSmallLayout extends NewsLayoutWrapper {

    private News news;
    private DisplayOptions listener;
    /**
     * Optional style; if ObjectUtils reports it empty, updateViews skips title scaling and time
     * binding.
     */
    private NewsDisplayConfig itemConfig;

    private TextView titleView;
    private TextView durationView;
    private ImageView videoImageView;
    /**
     * Preview box whose computed height also decides the height of videoLayout below.
     */
    private RelativeLayout videoContainer;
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
    public NewsVideoSmallLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * 构造方法
     */
    public NewsVideoSmallLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     */
    public NewsVideoSmallLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initLayout runs only after super(...) because it inflates with the inherited context
        // field.
        initLayout();
    }

    private void initLayout() {
        // Inflating with a null root drops the layout's own root LayoutParams, so addView supplies
        // defaults; findViews must follow so the fields point at the inflated children.
        this.addView(LayoutInflater.from(context).inflate(R.layout.shdsn_item_display_news_video_small, null));
        findViews();
    }

    public void findViews() {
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

    public void setData(News news, DisplayOptions listener) {
        this.news = news;
        this.listener = listener;
    }

    public void updateViews() {
        int screenWidth = DisplayUtils.getScreenWidth(context);

        ViewGroup.LayoutParams videoContainerParams = videoContainer.getLayoutParams();
        // The cast requires videoLayout to sit inside a LinearLayout, while the container's params
        // are used as plain ViewGroup params.
        LinearLayout.LayoutParams videoParams = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
        // screenWidth * 2 / 5 is integer division done before the float paddings are subtracted;
        // for example, 1080 px gives 432, and subtracting 2 × (15 + 10) = 50 gives 382 px, which
        // the cast truncates.
        videoContainerParams.width = (int) (screenWidth * 2 / 5
                - 2 * (context.getResources()
                .getDimension(R.dimen.shdsn_activity_news_item_root_padding_lr)
                + context.getResources()
                .getDimension(R.dimen.shdsn_activity_news_item_img_padding_r)));
        // 12/16 keeps a 4:3 box with integer math: 382 × 12 / 16 = 286 px.
        videoContainerParams.height = videoContainerParams.width * 12 / 16;
        // The surrounding row is 20 px taller than the box, so a 286 px box gives a 306 px row.
        videoParams.height = videoContainerParams.height + 20;

        Video video = news.getVideo();

        //处理单个新闻配置信息
        if (!ObjectUtils.isEmpty(itemConfig)) {
            setTextSizeScaled(titleView, itemConfig.getTextSize(), itemConfig.getMinTextSize(), itemConfig.getMaxTextSize());
            bindTitle(itemConfig.getTimeStyle(), timeView, news);
        }

        bindReadCount(readNumView, news);

        // updateViews needs the news to carry a video, since its duration here and its image URL
        // below are read from it.
        setTitleText(durationView, video.getDuration());

        bindSelectedTitle(titleView, news);
        sourceView.setText(news.getSource());

        //设置来源和是否显示
        setSourceVisibility(sourceView, news);
        fillTags(context, news, tagLayout);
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
        // Stored for the next updateViews; null leaves the title size and time text untouched.
        this.itemConfig = itemConfig;
    }
}
