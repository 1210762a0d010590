/*
 * Grid view that reports every touch event to an optional callback, both while deciding
 * interception and while handling it, and never intercepts its children's touches. When
 * scrollable, its own touch handling turns a vertical drag of more than 15 pixels from the down
 * point into a consumed gesture. The grid's normal handling then sees neither the move nor the
 * release.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.oa.prirolin.ui.widget.RuleViewPager;

public class NoScrollGridView extends GridView {
    private float downY;
    private RuleViewPager.OnTouchCallback listener;
    private boolean scrollable = true;
    private boolean intercepting;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(RuleViewPager.OnTouchCallback listener) {
        this.listener = listener;
    }

    /**
     * Always false: the callback only observes, and touches keep going to child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.listener != null) {
            this.listener.onTouch(event);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.listener != null) {
            this.listener.onTouch(event);
        }

        if (!this.scrollable) {
            return super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downY = event.getRawY();
                this.intercepting = false;
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a drag the release is swallowed, so the grid does not treat it as an item
                // tap.
                return this.intercepting ? true : super.onTouchEvent(event);
            // Example: down at rawY 300; a move to 310 is 10 px away, so it is not a drag and
            // returns false; a move to 320 is 20 px away, sets intercepting and returns true.
            // Moves never reach super.
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawY() - this.downY) > 15.0F) {
                    this.intercepting = true;
                } else {
                    this.intercepting = false;
                }

                return this.intercepting;
            default:
                return this.intercepting;
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (!this.scrollable) {
            super.scrollTo(x, y);
        }

    }
}
