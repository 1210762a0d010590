/*
 * FrameLayout that passes every touch event to an optional observer before normal dispatch. When
 * intercepting is enabled, it takes the gesture away from its children as soon as the finger moves
 * more than 10 px along a dominant axis. Interception is off until setInterceptEnabled(true).
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 自定义FrameLayout
 */

public class CustomFrameLayout extends FrameLayout {

    private boolean horizontalMove;
    private boolean verticalMove;
    private float downX;
    private float downY;
    private View.OnTouchListener touchListener;
    boolean interceptEnabled = false;

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (null != touchListener) {
            // The observer's return value is ignored, so it sees every event, including those the
            // children go on to consume.
            touchListener.onTouch(this, event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 处理Intercept
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!interceptEnabled){
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // DOWN has no break and falls into the MOVE branch with zero distance, so both
                // flags clear and DOWN is never intercepted; the children still receive the start
                // of the gesture.
                downX = ev.getRawX();
                downY = ev.getRawY();
                horizontalMove = false;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(ev.getRawX() - downX);
                float moveY = Math.abs(ev.getRawY() - downY);
                // The larger axis must exceed 10 px: dx 20 with dy 5 counts as horizontal, while
                // dx = dy = 30 matches neither axis.
                if (moveX > 10 && moveY < moveX) {
                    horizontalMove = true;
                    verticalMove = false;
                } else if (moveY > 10 && moveY > moveX) {
                    horizontalMove = false;
                    verticalMove = true;
                }else{
                    horizontalMove = false;
                    verticalMove = false;
                }
        }
        // A move along either axis is intercepted, so only taps and small movements reach the
        // children. Actions other than DOWN and MOVE reuse the last flags.
        if (horizontalMove && !verticalMove) {
            return true;
        } else if (!horizontalMove && verticalMove) {
            return true;
        }
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setInterceptEnabled(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }
}
