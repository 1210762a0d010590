package com.oa.prirolin.ui.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The design library's tab strip, whose scrolling and selection indicator can be switched off.
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    private boolean scrollEnabled = true;
    private int indicatorHeight = -1;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public void setIndicatorEnabled(boolean enabled) {
        if (indicatorHeight < 0) {
            indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        }
        setSelectedTabIndicatorHeight(enabled ? indicatorHeight : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
