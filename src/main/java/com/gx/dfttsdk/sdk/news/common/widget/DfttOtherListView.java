/*
 * A ListView measured with a very large AT_MOST height, so it lays out every row and reports their
 * total height, and the enclosing scroll view does the scrolling.
 */
package com.gx.dfttsdk.sdk.news.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list as tall as all its rows, for a list inside a scrolling page (the search history, the
 * comments under an article).
 */
public class DfttOtherListView extends ListView {

    public DfttOtherListView(Context context) {
        super(context);
    }

    public DfttOtherListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is kept. Only the height is raised, to the largest value a MeasureSpec's
        // size bits can hold, so the list sizes itself to all of its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
