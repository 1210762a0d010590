/*
 * Renders a news item with a text column on the left and one image on the right, plus an optional
 * ad icon, counts and tags. bindData sizes the row from the screen width and splits it between
 * text and image. It then fills the views from the News set by setNewsData and from the optional
 * NewsDisplayConfig set by setItemConfig. Source, time, counts and tags are found through the ids
 * ending in _center. The image and ad icon go through the inherited loadImage with the stored
 * DisplayOptions.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.newdisplay.config.NewsDisplayConfig;
import com.gx.dfttsdk.sdk.news.common.newdisplay.base.NewsLayoutWrapper;

public class ImageOneLayout extends NewsLayoutWrapper{
    private News news;
    private DisplayOptions styleConfig;
    private NewsDisplayConfig itemConfig;
    private View driverLine;
    /**
     * Package-private view references assigned in findViews once the constructor has inflated the
     * layout.
     */
    ImageView imageView;
    ImageView gdtIconView;
    FrameLayout imageFrame;
    RelativeLayout topicImageContainer;
    LinearLayout topicContainer;
    TextView titleView;
    TextView sourceView;
    TextView timeView;
    TextView revNumView;
    TextView readNumView;
    LinearLayout tagContainer;
    private boolean driverLineShow = true;


    public ImageOneLayout(Context context) {
        this(context,null);
    }

    public ImageOneLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageOneLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }


    private void inflateLayout(){
        View view= LayoutInflater.from(context).inflate(R.layout.shdsn_item_display_news_img_one,null);
        this.addView(view);
        findViews();
    }

    public void findViews(){
        driverLine =findViewById(R.id.driverline);
        titleView=findViewById(R.id.dftt_newschild_oneimg_tv_topic);
        imageView=findViewById(R.id.dftt_newschild_item_oneimg_iv_img);
        gdtIconView=findViewById(R.id.dftt_newschild_item_oneimg_iv_gdt);
        imageFrame=findViewById(R.id.dftt_newschild_item_oneimg_fl_image);
        topicImageContainer=findViewById(R.id.dftt_newschild_oneimg_rl_topic_img);
        topicContainer=findViewById(R.id.dftt_newschild_oneimg_ll_topic);
        sourceView=findViewById(R.id.dftt_news_item_source_center);
        timeView=findViewById(R.id.dftt_news_item_time_center);
        revNumView=findViewById(R.id.dftt_news_item_revnum_center);
        readNumView=findViewById(R.id.dftt_news_item_readnum_center);
        tagContainer=findViewById(R.id.dftt_news_item_tag_center);

    }

    public void bindData() {
        // Shows the ad source icon only when the news item has one
        String adsUrl = getAdsSource(news);
        // Hiding the icon in the else branch keeps a rebound view from showing the icon of an
        // earlier item.
        if (!ObjectUtils.isEmpty(adsUrl)) {
            gdtIconView.setVisibility(View.VISIBLE);
            loadImage(context,adsUrl,gdtIconView,styleConfig);
        } else {
            gdtIconView.setVisibility(View.GONE);
        }
        // Text column takes 110/167 of the row, the image 57/167
        int width=DisplayUtils.getScreenWidth(context)-((int)(context.getResources().getDimension(R.dimen.shdsn_activity_news_item_root_padding_lr)*2));
        topicImageContainer.getLayoutParams().width=width;
        topicContainer.getLayoutParams().width=width*110/167;
        // The cast requires imageFrame's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException.
        RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams)imageFrame.getLayoutParams();
        frameLayoutParams.width=width*57/167;
        // The image height is two thirds of its width, 348*2/3 = 232 in the example above.
        frameLayoutParams.height=frameLayoutParams.width*2/3;
        if (!ObjectUtils.isEmpty(itemConfig)) {
            setTextSizeScaled(titleView,itemConfig.getTextSize(), itemConfig.getMinTextSize(), itemConfig.getMaxTextSize());
            bindTitle(itemConfig.getTimeStyle(), timeView,news);
        }

        // The title text and selected state are set straight from the news, and the selected state
        // mirrors whether it was read.
        titleView.setText(news.getTitle());
        titleView.setSelected(news.isRead());

        // Applied on each bind, so a reused view takes the current flag.
        driverLine.setVisibility(driverLineShow?VISIBLE: GONE);

        bindCommentCount(revNumView, news);
        bindReadCount(readNumView, news);

        sourceView.setText(news.getSource());
        fillTags(context,news,this.tagContainer);
        loadImage(context,news.getImageUrl(),imageView,styleConfig);

    }

    @Override
    public void setNewsData(News news, DisplayOptions styleConfig) {
        this.news=news;
        this.styleConfig=styleConfig;
    }

    public void setDriverLineShow(boolean driverLineShow) {
        this.driverLineShow = driverLineShow;
    }

    public void setItemConfig(NewsDisplayConfig itemConfig) {
        this.itemConfig = itemConfig;
    }
}
