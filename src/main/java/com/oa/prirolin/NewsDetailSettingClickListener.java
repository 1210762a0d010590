/*
 * Click handler that opens the news detail settings window through the activity.
 */
package com.oa.prirolin;

import android.view.View;

class NewsDetailSettingClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    NewsDetailSettingClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSettingWindow();
    }
}
