/*
 * A GridView whose onMeasure replaces the height limit with a very large AT_MOST size, so it
 * measures every row and takes their full height inside a scrolling parent.
 */
package com.gx.dfttsdk.sdk.news.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid as tall as all its rows, for a grid inside a scrolling page (the channel screen's other
 * channels).
 */
public class DfttOtherGridView extends GridView {

    public DfttOtherGridView(Context context) {
        super(context);
    }

    public DfttOtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec;
        // with AT_MOST the grid is as tall as its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
