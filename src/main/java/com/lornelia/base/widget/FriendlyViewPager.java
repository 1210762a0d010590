/*
 * A ViewPager whose touch interception can swallow IllegalArgumentException, switched on and off
 * by a lock flag.
 */
package com.lornelia.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 未锁定时，拦截触摸事件中抛出的IllegalArgumentException会被捕获
 */
public class FriendlyViewPager extends ViewPager {
    private boolean locked = false;

    public FriendlyViewPager(Context context) {
        super(context);
    }

    public FriendlyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // If the superclass throws while unlocked, interception returns false, so the pager does
        // not claim the event.
        boolean result = false;
        if(!locked){
            try {
                result = super.onInterceptTouchEvent(event);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }else{
            // In locked mode the exception reaches the caller.
            result = super.onInterceptTouchEvent(event);
        }
        return result;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
