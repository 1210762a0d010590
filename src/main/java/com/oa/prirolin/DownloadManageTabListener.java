/*
 * Tab-change listener for the download screen's tab strip. It holds the activity and runs no code
 * when a tab changes.
 */
package com.oa.prirolin;

import com.oa.prirolin.widget.TabScrollView;

class DownloadManageTabListener implements TabScrollView.OnTabChangeListener {
    final DownloadManageActivity activity;

    @Override
    public void onTabChanged(int index_view) {

    }

    DownloadManageTabListener(DownloadManageActivity activity) {
        this.activity = activity;
    }
}
