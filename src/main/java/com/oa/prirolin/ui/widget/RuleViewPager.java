/*
 * ViewPager whose paging can be switched off with setSwipeEnabled, and which claims a gesture once
 * the finger moves mostly sideways by more than 15 pixels. While swiping is disabled, ViewPager
 * still sees intercept events, but this view never intercepts or consumes a touch and ignores
 * scrollTo. draw, onInterceptTouchEvent and onTouchEvent swallow any exception from ViewPager.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RuleViewPager extends ViewPager {
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * Defaults to true; setSwipeEnabled is its setter.
     */
    boolean swipeEnabled = true;

    public RuleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RuleViewPager(Context paramContext) {
        super(paramContext);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    protected boolean canScroll(View paramView, boolean checkV, int paramInt1, int paramInt2, int paramInt3) {
        return super.canScroll(paramView, checkV, paramInt1, paramInt2, paramInt3);
    }

    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    public void draw(Canvas paramCanvas) {
        try {
            super.draw(paramCanvas);
        } catch (Exception e) {
        }
    }

    public int getCurrentItem() {
        return super.getCurrentItem();
    }

    /**
     * Returns i unchanged, so whenever ViewPager turns on custom drawing order, children are drawn
     * in plain index order.
     */
    protected int getChildDrawingOrder(int childCount, int i) {
        return i;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                // Down falls into move, where both deltas come out zero.
                case MotionEvent.ACTION_DOWN:
                    this.downX = ev.getRawX();
                    this.downY = ev.getRawY();
                    this.dragging = false;
                    // falls through to evaluate the movement
                case MotionEvent.ACTION_MOVE:
                    float deltaX = Math.abs(ev.getRawX() - this.downX);
                    float deltaY = Math.abs(ev.getRawY() - this.downY);
                    // a mostly horizontal move beyond the threshold counts as a drag
                    this.dragging = deltaX > 15.0F && deltaX > deltaY;
                    break;
                default:
                    break;
            }
            // When dragging, ViewPager still sees the event and keeps its own drag state, but
            // interception is forced. For example, a move of 20 px across and 5 down intercepts
            // even if ViewPager would not.
            if (this.swipeEnabled) {
                if (this.dragging) {
                    super.onInterceptTouchEvent(ev);
                    return true;
                }
                return super.onInterceptTouchEvent(ev);
            }
            // With swiping disabled, ViewPager still tracks the gesture, but its answer is dropped
            // and false is returned.
            super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean bool = false;
        try {
            // The short-circuit means ViewPager never receives touch events while swiping is
            // disabled.
            if (this.swipeEnabled && super.onTouchEvent(event)) {
                bool = true;
            }
            return bool;
        } catch (Exception e) {
            return false;
        }
    }

    public void scrollTo(int x, int y) {
        // While swiping is disabled, the content offset cannot change through this method.
        if (this.swipeEnabled) {
            super.scrollTo(x, y);
        }
    }

    public interface OnTouchCallback {
        void onTouch(MotionEvent event);
    }
}
