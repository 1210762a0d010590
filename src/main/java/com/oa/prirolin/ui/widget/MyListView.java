/*
 * ListView whose only change is how it measures its height; the three constructors pass straight
 * through to ListView.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListView
        extends ListView {

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an unbounded height so every item is laid out (e.g. inside a ScrollView)
        int measureSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 keeps the size within the 30 bits MeasureSpec keeps for size,
        // because its top two bits hold the mode. The width spec is passed on unchanged.
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

}
