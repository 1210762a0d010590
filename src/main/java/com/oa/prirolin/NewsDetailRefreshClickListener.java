/*
 * Click handler on the news detail screen that calls the activity's shareNews method.
 */
package com.oa.prirolin;

import android.view.View;

class NewsDetailRefreshClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;


    NewsDetailRefreshClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareNews();
    }
}
