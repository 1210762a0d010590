/*
 * A ViewPager whose page swiping can be switched off and which yields horizontal drags to
 * HorizontalScrollView children. When swipeEnabled is false it never intercepts touches, so its
 * children receive every event.
 */
package com.oa.prirolin.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class RuleViewPager extends ViewPager {

	public RuleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	boolean swipeEnabled=true;

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled=enabled;
	}

	public RuleViewPager(Context context) {
		super(context);
	}

	// Lets horizontally scrollable children consume the swipe instead of the pager.
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Returning true for any HorizontalScrollView, even one already at its edge, keeps the
		// pager from taking a drag that starts over it.
		if (v instanceof HorizontalScrollView)
            return true;
		
        return super.canScroll(v, checkV, dx, x, y);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (swipeEnabled)
		return super.onInterceptTouchEvent(ev);
		else
		return false;
	}
}
