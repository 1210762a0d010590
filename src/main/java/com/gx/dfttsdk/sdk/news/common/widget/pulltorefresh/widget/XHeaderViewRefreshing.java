/*
 * A header that shows the refresh ring and loading text on command from code, not from a drag.
 * startRefreshing opens the header to the resource height, sets the loading text, sizes the ring
 * to half its configured radius and starts the ring animation. stopRefreshing stops the animation
 * and then closes the header to zero height.
 */
package com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.common.utils.AttrUtils;
import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;
import com.gx.dfttsdk.sdk.news.common.widget.RefreshView;

/**
 * 刷新组件，不来自于用户下拉刷新
 */
public class XHeaderViewRefreshing extends LinearLayout {

    public static final int REFRESH_DURATION = 700;

    private View headerView;
    private RefreshView refreshView;
    private TextView hintText;
    private float ringRadius;
    /**
     * The header's open height from the resource dimension; startRefreshing truncates it to int.
     */
    private float headerHeight;

    public XHeaderViewRefreshing(Context context) {
        super(context);
        initView(context);
    }

    public XHeaderViewRefreshing(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        headerHeight = getResources().getDimension(R.dimen.shdsn_header_height);
        // The child starts at height 0, so the header stays closed until startRefreshing runs.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        headerView = LayoutInflater.from(context).inflate(R.layout.shdsnw_vw_header_refreshing, null);
        addView(headerView, lp);
        setGravity(Gravity.BOTTOM);
        refreshView = (RefreshView) findViewById(R.id.header_rv_arrow);
        hintText = (TextView) findViewById(R.id.header_hint_text);

        refreshView.setAlphaDuring(REFRESH_DURATION);
        refreshView.setAlphas(0.2f, 0.8f);
        refreshView.setScaleDuring(REFRESH_DURATION);
        refreshView.setScales(0.2f, 1.0f);
        refreshView.setStrokeWidthAnimStart(DisplayUtils.dp2px(context, 1));
        refreshView.setStrokeWidthAnimEnd(AttrUtils.getAttrFloat(context, R.attr.dftt_xlistview_header_ring_witdh));

        ringRadius = context.getResources().getDimension(R.dimen.shdsn_header_ring_raduis);
    }

    /**
     * Negative heights are clamped to 0. The ring radius is updated only for positive heights, so
     * closing the header leaves the last radius in place.
     */
    private void setVisibleHeight(int height) {
        if (height < 0){
            height = 0;
        }
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
        if (height > 0) {
            // The ring is set to a fixed half radius, unlike XHeaderView, where the radius tracks
            // the header height.
            refreshView.setRaduis(ringRadius / 2);
        }
    }

    public void startRefreshing() {
        setVisibleHeight((int) headerHeight);
        hintText.setText(R.string.shdsn_header_hint_refresh_loading);
        refreshView.startAnimation();
    }

    /**
     * The animation is stopped before the header closes to zero height.
     */
    public void stopRefreshing() {
        refreshView.stopAnimation();
        setVisibleHeight(0);
    }
}
