/*
 * Renders a gallery news item as a full-width 16:9 cover image with a title, picture count,
 * source, time, read count and tags. bindData first makes the root fill its parent and sizes the
 * cover box from the screen width. It then binds text and counts and loads the cover through the
 * inherited loadImage. The News and DisplayOptions come from setNewsData, the optional
 * NewsDisplayConfig from setItemConfig and the divider flag from setDriverLineShow. bindData reads
 * all of these, so they must be set before it runs.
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

import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.newdisplay.config.NewsDisplayConfig;
import com.gx.dfttsdk.sdk.news.common.newdisplay.base.NewsLayoutWrapper;

public class NewsGalleryLayout extends NewsLayoutWrapper{

    private News news;
    private DisplayOptions styleConfig;
    /**
     * Optional; when it is null, bindData leaves the title size and the time view as they are.
     */
    private NewsDisplayConfig itemConfig;
    private View driverLine;
    private boolean driverLineShow = true;
    private TextView titleView;
    private TextView sourceView;
    private TextView timeView;
    private TextView sizeView;
    private TextView readNumView;
    private ImageView topImageView;
    private LinearLayout topnewsContainer;
    private LinearLayout tagContainer;
    private LinearLayout rootLayout;
    public NewsGalleryLayout(Context context) {
        this(context,null);
    }

    public NewsGalleryLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NewsGalleryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }


    private void inflateLayout(){
        View view= LayoutInflater.from(context).inflate(R.layout.shdsn_item_display_news_gallery,null);
        this.addView(view);
        findViews();
    }


    public void findViews(){
        rootLayout=findViewById(R.id.news_gallery_root);
        titleView=findViewById(R.id.dftt_newschild_bigimg_tv_title);
        sizeView=findViewById(R.id.dftt_newschild_bigimg_tv_size);
        topImageView=findViewById(R.id.dftt_newschild_bigimg_img_topnews);
        topnewsContainer=findViewById(R.id.dftt_newschild_bigimg_ll_topnews);
        driverLine =findViewById(R.id.driverline);

        sourceView=findViewById(R.id.dftt_news_item_source);
        timeView=findViewById(R.id.dftt_news_item_time);
        readNumView=findViewById(R.id.dftt_news_item_readnum);
        tagContainer=findViewById(R.id.dftt_news_item_tag);
    }

    @Override
    public void setNewsData(News news, DisplayOptions styleConfig) {
        this.news = news;
        this.styleConfig=styleConfig;
    }

    public void bindData() {

        int screenWidth = DisplayUtils.getScreenWidth(context);
        LinearLayout.LayoutParams rootParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);

        // The cover box width is the screen less both side paddings and both image paddings, and
        // its height is 9/16 of that. For a 1080 px screen with 30 px and 10 px paddings, this
        // gives 1000 by 562.
        ViewGroup.LayoutParams layoutParams2 = topnewsContainer.getLayoutParams();
        layoutParams2.width=(int)(screenWidth-2*(context.getResources().getDimension(R.dimen.shdsn_activity_news_item_root_padding_lr)+
                context.getResources().getDimension(R.dimen.shdsn_activity_news_item_img_padding_r)));
        layoutParams2.height=layoutParams2.width*9/16;

        if (!ObjectUtils.isEmpty(itemConfig)) {
            setTextSizeScaled(titleView, itemConfig.getTextSize(), itemConfig.getMinTextSize(), itemConfig.getMaxTextSize());
            bindTitle(itemConfig.getTimeStyle(), timeView, news);
        }

        bindReadCount(readNumView, news);

        // bindSelectedTitle runs before the direct setText, so the title text ends up as
        // news.getTitle() whatever the helper wrote.
        bindSelectedTitle(titleView, news);
        titleView.setText(news.getTitle());
        // The count is filled into the gallery string resource as its one
        // argument.
        sizeView.setText(context.getString(R.string.shdsn_news_item_gallery, news.getImageCount()));
        // The label hides only when the count is null or empty; any other text, including a count
        // of one, keeps it visible. The cast requires getImageCount to return a CharSequence at
        // runtime.
        sizeView.setVisibility(StringUtils.isEmpty((CharSequence) news.getImageCount())?View.GONE:View.VISIBLE);
        sourceView.setText(news.getSource());
        setSourceVisibility(sourceView, news);
        fillTags(context,news,tagContainer);
        loadImage(context,news.getImageUrl(),topImageView,styleConfig);

        // Set on each bind, so a reused view reflects the current flag.
        driverLine.setVisibility(driverLineShow?VISIBLE: GONE);
    }

    public void setDriverLineShow(boolean driverLineShow) {
        this.driverLineShow = driverLineShow;
    }

    public void setItemConfig(NewsDisplayConfig itemConfig) {
        this.itemConfig = itemConfig;
    }
}
