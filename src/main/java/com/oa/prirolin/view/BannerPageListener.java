/*
 * Relays ViewPager page events to the banner. Scroll callbacks pass straight through to the
 * banner's optional outside listener. A selection first updates the banner's position and
 * indicator, then is forwarded with its raw index.
 */
package com.oa.prirolin.view;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final NewBannerView banner;
    BannerPageListener(NewBannerView flBanner) {
        this.banner = flBanner;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (banner.onPageChangeListener != null) banner.onPageChangeListener.onPageScrollStateChanged(i);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        if (banner.onPageChangeListener != null) banner.onPageChangeListener.onPageScrolled(i, v, i2);
    }

    @Override
    public void onPageSelected(int i) {
        if (NewBannerView.DEBUG) Log.e("banner_debug", "onPageSelected, pos=" + banner.currentPosition);
        // The modulo maps a looping pager's raw index into the data range; for example, raw index
        // 7 with 5 items gives position 2.
        banner.currentPosition = i % banner.dataList.size();
        banner.onPositionChanged(banner.currentPosition);
        // The indicator is hidden on the last item unless showIndicatorOnLast is set.
        banner.indicatorView.setVisibility(banner.currentPosition == banner.dataList.size() - 1 && !banner.showIndicatorOnLast ? View.GONE : View.VISIBLE);
        if (banner.onPageChangeListener != null) banner.onPageChangeListener.onPageSelected(i);
    }
}
