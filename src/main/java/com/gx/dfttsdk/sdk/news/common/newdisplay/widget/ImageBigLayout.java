/*
 * Renders a news item with a full-width 16:9 top image, an optional ad mark, a title, source,
 * time, read count and tags. setNewsData supplies the News and image DisplayOptions, setItemConfig
 * an optional NewsDisplayConfig for text size and time style, and setDriverLineShow the divider
 * flag. bindData then reads all of these, so they must be set before it runs. Image loading and
 * the title, count and tag helpers are inherited from NewsLayoutWrapper.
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

import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.newdisplay.config.NewsDisplayConfig;
import com.gx.dfttsdk.sdk.news.common.newdisplay.base.NewsLayoutWrapper;

public class ImageBigLayout extends NewsLayoutWrapper{

    private News news;
    /**
     * Optional; when it is null, bindData leaves the title size and the time view untouched.
     */
    private NewsDisplayConfig itemConfig;
    private DisplayOptions styleConfig;
    private View driverLine;
    /**
     * Defaults to true, so the divider shows unless setDriverLineShow(false) is called before
     * bindData.
     */
    private boolean driverLineShow = true;
    private TextView titleView;
    private TextView sourceView;
    private TextView timeView;
    private TextView readNumView;
    private ImageView topImageView;
    private ImageView adMarkView;
    private LinearLayout tagContainer;
    private RelativeLayout topImageContainer;

    public ImageBigLayout(Context context) {
        this(context,null);
    }

    public ImageBigLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageBigLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }



    private void inflateLayout(){
        View view= LayoutInflater.from(context).inflate(R.layout.shdsn_item_display_news_img_big,null);
        this.addView(view);
        findViews();
    }

    private void findViews(){
        titleView=findViewById(R.id.dftt_newschild_bigimg_tv_title);
        topImageView=findViewById(R.id.dftt_newschild_bigimg_img_topnews);
        adMarkView=findViewById(R.id.dftt_newschild_item_bigimg_iv_dsp);
        topImageContainer=findViewById(R.id.dftt_newschild_bigimg_rl_img_topnews);
        driverLine =findViewById(R.id.driverline);

        sourceView=findViewById(R.id.dftt_news_item_source);
        timeView=findViewById(R.id.dftt_news_item_time);
        readNumView=findViewById(R.id.dftt_news_item_readnum);
        tagContainer=findViewById(R.id.dftt_news_item_tag);
    }

    public void bindData() {
        // Shows the ad source mark only when the news item has one
        String adsUrl = getAdsSource(news);
        // The GONE branch matters when the view is rebound, because a mark shown for an earlier
        // item would otherwise stay visible.
        if (!ObjectUtils.isEmpty(adsUrl)) {
            adMarkView.setVisibility(View.VISIBLE);
            loadImage(context,adsUrl,adMarkView,styleConfig);
        } else {
            adMarkView.setVisibility(View.GONE);
        }
        // The image box spans the screen less both side paddings and both image paddings, then
        // takes a 16:9 height. With a 1080 px screen, 30 px side padding and 10 px image padding,
        // the width is 1080 - 2*(30+10) = 1000 and the height is 1000*9/16 = 562 after integer
        // division.
        int width = DisplayUtils.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = topImageContainer.getLayoutParams();
        layoutParams.width=(int)(width-2*(context.getResources().getDimension(R.dimen.shdsn_activity_news_item_root_padding_lr)+
                context.getResources().getDimension(R.dimen.shdsn_activity_news_item_img_padding_r)));
        layoutParams.height=layoutParams.width*9/16;

        // The title size is scaled within the config's min and max, and bindTitle receives the
        // config's time style together with the time view.
        if (!ObjectUtils.isEmpty(itemConfig)) {
            setTextSizeScaled(titleView,itemConfig.getTextSize(), itemConfig.getMinTextSize(), itemConfig.getMaxTextSize());
            bindTitle(itemConfig.getTimeStyle(), timeView,news);
        }

        bindSelectedTitle(titleView, news);
        sourceView.setText(news.getSource());
        setSourceVisibility(sourceView, news);
        bindReadCount(readNumView, news);
        fillTags(context,news,tagContainer);
        loadImage(context,news.getImageUrl(),topImageView,styleConfig);
        // Applied on every bind, so a reused view picks up the current flag.
        driverLine.setVisibility(driverLineShow?VISIBLE: GONE);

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
