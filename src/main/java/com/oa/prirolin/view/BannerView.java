/*
 * Wraps a ViewPager that fills the frame. setViews installs a BannerAdapter, and setLoop and
 * setAutoPlay change the shared flags. playTask reposts itself every INTERVAL to move one page on.
 * Auto play restarts when the view is attached and is cancelled when it is detached, so no task is
 * left queued while the view is off screen.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of the sign-in page: pages through the given views and can play and loop by itself.
 */
public class BannerView extends FrameLayout {
    /** Time each page stays before auto play moves on, in milliseconds. */
    private static final long INTERVAL = 3000;

    private final ViewPager viewPager;
    private List<View> views = new ArrayList<>();
    private boolean autoPlay;
    private boolean loop;
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling when auto play is off or there is nothing to page between.
            if (!autoPlay || views.size() < 2) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // Without looping, play stops on the last view.
            if (!loop && next % views.size() == 0) {
                return;
            }
            viewPager.setCurrentItem(next);
            postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the views from the first one. BannerAdapter pages without end, so a looping banner
     * starts in the middle of its range and can be swiped both ways.
     */
    public void setViews(List<View> views) {
        this.views = views;
        viewPager.setAdapter(new BannerAdapter(views));
        // false jumps without the scroll animation.
        viewPager.setCurrentItem(startPosition(), false);
        // Restarts the timer, so the first page gets a full INTERVAL.
        setAutoPlay(autoPlay);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (views.size() > 0) {
            // Keeps the same view in sight: with 4 views, item 6 (the third view) becomes start +
            // 2 in the new mode.
            viewPager.setCurrentItem(startPosition() + viewPager.getCurrentItem() % views.size(), false);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Removing first leaves at most one task queued, so repeated calls don't speed up paging.
        removeCallbacks(playTask);
        if (autoPlay) {
            postDelayed(playTask, INTERVAL);
        }
    }

    private int startPosition() {
        if (!loop || views.size() == 0) {
            return 0;
        }
        int middle = Integer.MAX_VALUE / 2;
        // Rounds down to a multiple of the view count so the start shows the first view: with 4
        // views, 1073741823 - 3 = 1073741820.
        return middle - middle % views.size();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoPlay(autoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending page change. onAttachedToWindow schedules it again if auto play is
        // still on.
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }
}
