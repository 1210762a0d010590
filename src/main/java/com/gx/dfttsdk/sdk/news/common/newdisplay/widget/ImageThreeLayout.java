/*
 * Renders a news item whose title sits above a row of three pictures, with an optional ad icon,
 * source, time, counts and tags. Here the NewsDisplayConfig is held in the field styleConfig, set
 * through setItemConfig. The DisplayOptions from setNewsData is held in itemConfig and passed to
 * every image load. bindData sizes the picture row from the screen width, applies the optional
 * text config, binds counts and text, and then loads three pictures from the news's picture list.
 * setNewsData must be called before bindData, which reads the stored news without a null check.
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
import com.gx.dfttsdk.sdk.news.bean.Pic;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.newdisplay.config.NewsDisplayConfig;
import com.gx.dfttsdk.sdk.news.common.newdisplay.base.NewsLayoutWrapper;

import java.util.ArrayList;

public class ImageThreeLayout extends NewsLayoutWrapper{

    private News news;
    /**
     * Optional text config from setItemConfig; when it is null, bindData skips text scaling and
     * the time binding.
     */
    private NewsDisplayConfig styleConfig;
    /**
     * Image DisplayOptions from setNewsData, used for the ad icon and for all three pictures.
     */
    private DisplayOptions itemConfig;
    private TextView titleView;
    private TextView sourceView;
    private TextView timeView;
    private TextView revNumView;
    private TextView readNumView;
    private ImageView pictureOne, pictureTwo, pictureThree;
    private ImageView gdtIconView;
    private LinearLayout picturesContainer;
    private LinearLayout tagContainer;
    private boolean driverLineShow = true;

    private View driverLine;
    private RelativeLayout picturesLayout;

    public ImageThreeLayout(Context context) {
        this(context,null);
    }

    public ImageThreeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageThreeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }



    private void inflateLayout(){
        View view= LayoutInflater.from(context).inflate(R.layout.shdsn_item_display_news_img_three,null);
        this.addView(view);
        findViews();
    }


    public void findViews(){
        titleView=(TextView) findViewById(R.id.dftt_newschild_threeimg_tv_topic);
        pictureOne=(ImageView) findViewById(R.id.dftt_newschild_threeimg_iv_one);
        pictureTwo=(ImageView) findViewById(R.id.dftt_newschild_threeimg_iv_two);
        pictureThree=(ImageView) findViewById(R.id.dftt_newschild_threeimg_iv_three);
        gdtIconView=(ImageView) findViewById(R.id.dftt_newschild_item_threeimg_iv_gdt);
        picturesContainer=(LinearLayout) findViewById(R.id.dftt_newschild_threeimg_ll_iv);

        picturesLayout=findViewById(R.id.dftt_newschild_img_three_rl_container);
        driverLine =findViewById(R.id.driverline);
        sourceView=(TextView) findViewById(R.id.dftt_news_item_source);
        timeView=(TextView) findViewById(R.id.dftt_news_item_time);
        revNumView=(TextView) findViewById(R.id.dftt_news_item_revnum);
        readNumView=(TextView)findViewById(R.id.dftt_news_item_readnum);
        tagContainer=(LinearLayout) findViewById(R.id.dftt_news_item_tag);
    }

    @Override
    public void setNewsData(News news, DisplayOptions styleConfig) {
        this.news=news;
        this.itemConfig=styleConfig;
    }

    public void bindData() {
        // Shows the ad source icon only when the news item has one
        String adsUrl = getAdsSource(news);
        // The GONE branch clears an icon shown for an earlier item when the view is rebound.
        if (!ObjectUtils.isEmpty(adsUrl)) {
            gdtIconView.setVisibility(View.VISIBLE);
            loadImage(context,adsUrl,gdtIconView,itemConfig);
        } else {
            gdtIconView.setVisibility(View.GONE);
        }

        // The row width is the screen less both side paddings and both image paddings, e.g. 1080 -
        // 2*(30+10) = 1000. The height is computed left to right with integer division: 1000/3 =
        // 333, times 2 = 666, divided by 3 = 222.
        int width = DisplayUtils.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = picturesLayout.getLayoutParams();
        layoutParams.width=(int)(width-2*(context.getResources().getDimension(R.dimen.shdsn_activity_news_item_root_padding_lr)+
                context.getResources().getDimension(R.dimen.shdsn_activity_news_item_img_padding_r)));
        // Each of the three pictures is a third of the width, at a 3:2 ratio
        layoutParams.height=layoutParams.width/3*2/3;

        // Text scaling and the time binding are guarded separately, and both are skipped when no
        // config was set.
        if (!ObjectUtils.isEmpty(styleConfig)) {
            setTextSizeScaled(titleView,styleConfig.getTextSize(), styleConfig.getMinTextSize(), styleConfig.getMaxTextSize());
        }

        bindCommentCount(revNumView, news);
        bindReadCount(readNumView, news);
        if (!ObjectUtils.isEmpty(styleConfig)) {
            bindTitle(styleConfig.getTimeStyle(), timeView,news);
        }

        bindSelectedTitle(titleView, news);
        sourceView.setText(news.getSource());
        setSourceVisibility(sourceView, news);
        fillTags(context,news,tagContainer);

        // Expects a non-null list. Pictures load only when it holds at least three entries, taking
        // the first three in order; with fewer entries, this call loads no picture.
        ArrayList<Pic> pics = news.getPics();
        if (pics.size() >= 3){
            loadImage(context,pics.get(0).getUrl(),pictureOne,itemConfig);
            loadImage(context,pics.get(1).getUrl(),pictureTwo,itemConfig);
            loadImage(context,pics.get(2).getUrl(),pictureThree,itemConfig);

        }

        // Applied on every bind from the flag, which defaults to visible.
        driverLine.setVisibility(driverLineShow?VISIBLE: GONE);
    }


    public void setDriverLineShow(boolean driverLineShow) {
        this.driverLineShow = driverLineShow;
    }

    public void setItemConfig(NewsDisplayConfig styleConfig) {
        this.styleConfig = styleConfig;
    }
}
