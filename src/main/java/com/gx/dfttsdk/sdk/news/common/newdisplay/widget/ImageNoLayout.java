/*
 * Renders a text-only news item: a title, source, time, comment count, read count, tags and an
 * optional divider line, with no image loaded. The views are inflated and looked up once in the
 * constructor. setNewsData, setItemConfig and setDriverLineShow store state that bindData later
 * pushes into those views, so the setters must be called before bindData.
 */
package com.gx.dfttsdk.sdk.news.common.newdisplay.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.newdisplay.config.NewsDisplayConfig;
import com.gx.dfttsdk.sdk.news.common.newdisplay.base.NewsLayoutWrapper;

public class ImageNoLayout extends NewsLayoutWrapper{

    private DisplayOptions styleConfig;
    private News news;
    private boolean driverLineShow = true;
    /**
     * Optional; without it, bindData skips text scaling and the time binding.
     */
    private NewsDisplayConfig itemConfig;
    private TextView titleView;
    private TextView sourceView;
    private TextView timeView;
    private TextView revNumView;
    private TextView readNumView;
    private View driverLine;

    private LinearLayout tagContainer;

    public ImageNoLayout(Context context) {
        this(context,null);
    }

    public ImageNoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageNoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }



    private void inflateLayout(){
        View view= LayoutInflater.from(context).inflate(R.layout.shdsn_item_display_news_img_no,null);
        this.addView(view);
        findViews();
    }

    /**
     * Must run after the inflated view has been added, because findViewById only searches this
     * view's children.
     */
    public void findViews(){
        titleView=findViewById(R.id.dftt_newschild_noimg_tv_topic);
        driverLine =findViewById(R.id.driverline);
        sourceView=findViewById(R.id.dftt_news_item_source);
        timeView=findViewById(R.id.dftt_news_item_time);
        revNumView=findViewById(R.id.dftt_news_item_revnum);
        readNumView=findViewById(R.id.dftt_news_item_readnum);
        tagContainer=findViewById(R.id.dftt_news_item_tag);
    }

    @Override
    public void setNewsData(News news, DisplayOptions styleConfig) {
        this.news=news;
        this.styleConfig=styleConfig;
    }

    public void bindData() {
        // The size passes through setTextSizeScaled between the config's min and max, and
        // bindTitle receives the config's time style with the time view.
        if (!ObjectUtils.isEmpty(itemConfig)) {
            setTextSizeScaled(titleView,itemConfig.getTextSize(), itemConfig.getMinTextSize(), itemConfig.getMaxTextSize());
            bindTitle(itemConfig.getTimeStyle(), timeView,news);
        }

        bindCommentCount(revNumView, news);
        bindReadCount(readNumView, news);

        bindSelectedTitle(titleView, news);
        sourceView.setText(news.getSource());
        setSourceVisibility(sourceView, news);
        fillTags(context,news,tagContainer);

        // Set on each bind from the flag, which defaults to visible.
        driverLine.setVisibility(driverLineShow?VISIBLE: GONE);

    }

    public void setDriverLineShow(boolean driverLineShow) {
        this.driverLineShow = driverLineShow;
    }

    public void setItemConfig(NewsDisplayConfig itemConfig) {
        this.itemConfig = itemConfig;
    }
}
