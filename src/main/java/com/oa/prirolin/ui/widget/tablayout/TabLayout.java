/*
 * Subclass of the design TabLayout with two switches. With scrolling off, both touch hooks return
 * false, so the strip neither intercepts nor handles touches. setIndicatorEnabled shows or hides
 * the selection indicator by setting its height to 2 dp or 0. TabIndicatorState keeps the
 * indicator's edges and posts a redraw only when they change.
 */
package com.oa.prirolin.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The design library's tab strip, whose scrolling and selection indicator can be switched off.
 */
public class TabLayout extends android.support.design.widget.TabLayout {
    private boolean scrollEnabled = true;
    /**
     * -1 means not yet computed. The 2 dp height is worked out from the display density on the
     * first setIndicatorEnabled call and reused after that.
     */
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
            // Example: density 3.0 gives round(6.0) = 6 px; density 1.5 gives 3 px.
            indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        }
        setSelectedTabIndicatorHeight(enabled ? indicatorHeight : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, && short-circuits and super is never called, so the strip's own
        // handling does not run and children keep every event.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    /**
     * Where the selection indicator stands: the selected tab, how far it has moved towards the next one, and its
     * left and right edges; the strip is redrawn when they move.
     */
    class TabIndicatorState {
        int selectedPosition = -1;
        float selectionOffset;
        int indicatorLeft = -1;
        int indicatorRight = -1;

        void setIndicatorPosition(int left, int right) {
            // Only a real change of either edge invalidates, so repeated calls with the same edges
            // cause no redraw.
            if (left != indicatorLeft || right != indicatorRight) {
                indicatorLeft = left;
                indicatorRight = right;
                ViewCompat.postInvalidateOnAnimation(TabLayout.this);
            }
        }
    }
}
