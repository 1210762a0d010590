/*
 * Keeps a TabScrollViewNoElevation in step with its ViewPager. While a page is dragged, the tab
 * view's indicator is slid by the shared tabWidth; when a page settles, the tab is selected and
 * the tab view's own listener is told. It reads the tab view's indicator, tabWidth and listener
 * fields directly, so those must be set before the pager scrolls.
 */
package com.oa.prirolin.ui.widget;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;

class NoElevationTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabScrollViewNoElevation tabView;

    NoElevationTabPageChangeListener(TabScrollViewNoElevation tabView) {
        this.tabView = tabView;
    }

    @SuppressLint({"NewApi"})
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Indicator follows the swipe. Example: page 1, offset 0.5, tabWidth 120 gives 180 px.
        ViewCompat.setTranslationX(this.tabView.indicator, (position + positionOffset) * this.tabView.tabWidth);
    }

    @SuppressLint({"NewApi"})
    public void onPageSelected(int position) {
        // The tab is selected before the listener is notified.
        this.tabView.selectTab(position);
        if (this.tabView.listener != null) {
            this.tabView.listener.onTabSelected(position);
        }

    }

    /**
     * Drag state changes are ignored; only scroll offsets and selections move the indicator.
     */
    public void onPageScrollStateChanged(int state) {
    }
}
