/*
 * Keeps TabScrollView's indicator in step with its pager. While pages scroll, it moves the
 * indicator by tabWidth times the fractional page position, and a selected page selects the
 * matching tab.
 */
package com.oa.prirolin.ui.widget;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabScrollView scrollView;

    TabPageChangeListener(TabScrollView view) {
        this.scrollView = view;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // For example, with tabWidth 360, position 1 and offset 0.5, the indicator shifts 540
        // pixels.
        ViewCompat.setTranslationX(this.scrollView.indicator, (float) this.scrollView.tabWidth * (((float) position) + positionOffset));
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onPageSelected(int position) {
        this.scrollView.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
