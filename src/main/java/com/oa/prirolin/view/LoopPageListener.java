/*
 * Turns a looping ViewPager's raw page callbacks into real positions for LoopViewPager's own
 * listeners. When scrolling settles on the first or last raw page, the pager jumps without
 * animation to that page's real position. Scroll and selection events are passed on with mapped
 * positions.
 */
package com.oa.prirolin.view;

import android.support.v4.view.ViewPager;

class LoopPageListener implements ViewPager.OnPageChangeListener {

    private float lastPosition;
    private float lastOffset;
    final LoopViewPager pager;

    LoopPageListener(LoopViewPager pager) {
        this.pager = pager;
        lastOffset = -1;
        lastPosition = -1;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.mAdapter != null) {
        	// position in the wrapping adapter, not yet mapped to the real position
        	final int currentItem = LoopViewPager.getRawCurrentItem(pager);
            // When idle on raw page 0 or count-1, the pager jumps without animation to
            // toRealPosition of that page.
            if (state == ViewPager.SCROLL_STATE_IDLE && (currentItem == 0 || currentItem == pager.mAdapter.getCount() - 1)) {
                pager.setCurrentItem(pager.mAdapter.toRealPosition(currentItem), false);
            }
        }
        pager.dispatchOnScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // With no adapter, an offset past one half reports page 0, and anything else reports the
        // raw position, always with zero offset.
        if (pager.mAdapter == null) {
            lastOffset = offset;
            if(offset > 0.5)
                pager.dispatchOnPageScrolled(0, 0, 0);
            else
                pager.dispatchOnPageScrolled(position, 0, 0);
            return;
        }
        int last = pager.mAdapter.toRealPosition(position);
        int count = pager.mAdapter.getCount() - 1;

        // Two zero offsets in a row on the first or last raw page also trigger the jump, which
        // covers a settle reported only through scroll callbacks.
        if (offset == 0 && lastOffset == 0 && count != 0 && (position == 0 || position == count)) {
            pager.setCurrentItem(last, false);
        }
        lastOffset = offset;
        // On the last real page the offset is not forwarded. For example, with realCount 4, last 3
        // and offset 0.7, listeners get (0, 0, 0), while offset 0.3 gives (3, 0, 0).
        if (last != pager.mAdapter.getRealCount() - 1) {
            pager.dispatchOnPageScrolled(last, offset, offsetPixels);
        } else {
            if (offset > 0.5)
                pager.dispatchOnPageScrolled(0, 0, 0);
            else
                pager.dispatchOnPageScrolled(last, 0, 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        position = pager.mAdapter.toRealPosition(position);
        // lastPosition starts at -1, so the first selection always dispatches, while a repeat of
        // the same real position, as after an edge jump, is dropped.
        if (lastPosition == position)
            return;
        lastPosition = position;
        pager.dispatchOnPageSelected(position);
    }
}
