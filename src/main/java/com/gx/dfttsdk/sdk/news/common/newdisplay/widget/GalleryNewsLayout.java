/*
 * Shows one gallery news entry: a title, source, picture-count label, publish time and a
 * thumbnail, inflated from one layout into this wrapper when it is constructed. setNewsData stores
 * the News and DisplayOptions, and bindData (also reached through onDataChanged) copies them into
 * the views. setNewsData therefore has to run before any bind. The thumbnail and its options are
 * passed to the inherited loadImage.
 */
package com.gx.dfttsdk.sdk.news.common.newdisplay.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.NumberUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.utils.TimeFormatter;
import com.gx.dfttsdk.sdk.news.common.newdisplay.base.NewsLayoutWrapper;

public class GalleryNewsLayout extends NewsLayoutWrapper{

    /**
     * Set by setNewsData and read on every bind; bindData dereferences it without a check, so it
     * must be set first.
     */
    private News news;
    private DisplayOptions itemConfig;
    private TextView titleView;
    private ImageView thumbView;
    private TextView sourceView;
    private TextView imgSizeView;
    private TextView publishTimeView;


    public GalleryNewsLayout(Context context) {
        this(context,null);
    }

    public GalleryNewsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GalleryNewsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout(){
        // Inflated without a parent and then added as this wrapper's child. findViews runs only
        // after addView, because findViewById searches this view's children.
        View rootView=LayoutInflater.from(context).inflate(R.layout.shdsn_item_display_gallery_news,null);
        this.addView(rootView);
        findViews();
    }

    public void findViews() {
        titleView=findViewById(R.id.tv_title);
        thumbView=findViewById(R.id.iv_thumb);
        sourceView=findViewById(R.id.tv_source);
        imgSizeView=findViewById(R.id.tv_img_size);
        publishTimeView=findViewById(R.id.tv_publish_time);
    }

    /**
     * Delegates to bindData, which reads the news and options stored by setNewsData.
     */
    @Override
    public void onDataChanged(int position, long id, News news) {
        bindData();
    }

    @Override
    public void setNewsData(News news, DisplayOptions styleConfig) {
        this.news = news;
        this.itemConfig = styleConfig;
    }

    public void bindData() {
        titleView.setText(news.getTitle());
        // The title's selected state mirrors whether the item was already read.
        titleView.setSelected(news.isRead());
        sourceView.setText(news.getSource());
        imgSizeView.setText(context.getString(R.string.shdsn_news_item_gallery, news.getImageCount()));
        // The image count is only shown for galleries with more than one picture
        imgSizeView.setVisibility(NumberUtils.toInt(news.getImageCount())>1?View.VISIBLE:View.GONE);
        // The raw date is parsed by TimeFormatter and then formatted again for display.
        String publishTime=TimeFormatter.formatTime(TimeFormatter.parseTime(news.getDate()));
        publishTimeView.setText(publishTime);
        loadImage(context,news.getImageUrl(),thumbView,itemConfig);
    }

}
