/*
 * Draws one filled bar under the title view at the selected index, taken from the list of titles
 * it was given; every change of titles, selection or colour redraws it.
 */
package com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.lornelia.cloudpcsdk.tabindicatorlib.buildins.commonnavigator.base.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * MagicIndicator's line indicator (see MagicIndicator): a line under the selected tab. Mode 0 (MODE_MATCH_EDGE)
 * spans the whole tab; the line sits yOffset pixels above the bottom.
 */
public class LinePagerIndicator extends View implements PagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;

    private int mMode;
    private float mYOffset;
    private float mLineHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<View> mTitleViews = new ArrayList<>();
    private int mSelected;

    public LinePagerIndicator(Context context) {
        super(context);
        // Three density-independent pixels converted to device pixels: at density 2.0 the bar is 6
        // px tall.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) {
            // Only the first colour is used; null or no colours keep the paint's current colour.
            mPaint.setColor(colors[0]);
        }
        invalidate();
    }

    public void setYOffset(float yOffset) {
        // Does not redraw; the new offset takes effect on the next draw.
        mYOffset = yOffset;
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing before any titles arrive or when the selection is past the last title.
        if (mSelected < 0 || mSelected >= mTitleViews.size()) {
            return;
        }
        View title = mTitleViews.get(mSelected);
        float bottom = getHeight() - mYOffset;
        // Height 120, offset 10 and a 6 px bar give a bar from y 104 to 110, running from the
        // title's left edge to its right edge.
        canvas.drawRect(title.getLeft(), bottom - mLineHeight, title.getRight(), bottom, mPaint);
    }
}
