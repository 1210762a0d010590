/*
 * Tab listener for MasterActivity that stores the chosen index in selectedPosition and moves the
 * activity's pager to that page.
 */
package com.oa.prirolin;

import com.oa.prirolin.widget.TabScrollView;

class TabSelectListener implements TabScrollView.OnTabChangeListener {
    final MasterActivity activity;

    TabSelectListener(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(int position) {
        activity.selectedPosition = position;
        activity.viewPager.setCurrentItem(activity.selectedPosition);
    }
}
