/*
 * Replaces the height spec with an AT_MOST bound, so GridView measures every row and reports their
 * total height, and scrolling is left to the parent.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid view that takes the full height of all its rows, so it can sit inside a scrolling page.
 */
public class GridViewEX extends GridView {

    public GridViewEX(Context context) {
        super(context);
    }

    public GridViewEX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewEX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec can carry, as an upper bound, lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec changes; the parent's width spec is passed on as is.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
