/*
 * Watches the download screen's pager and shows the right toolbar button only while the first page
 * is selected.
 */
package com.oa.prirolin;

import android.support.v4.view.ViewPager;
import android.view.View;

class DownloadManagePageChangeListener implements ViewPager.OnPageChangeListener {
    final DownloadManageActivity activity;

    DownloadManagePageChangeListener(DownloadManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Page 0 shows the button. Any other index, for example 1, hides it with GONE, so the
        // button takes up no layout space.
        if (arg0 == 0) {
            activity.rightButton.setVisibility(View.VISIBLE);
        } else {
            activity.rightButton.setVisibility(View.GONE);
        }
    }
}
