/*
 * Back button on the news detail screen. It goes through onBackPressed, so the activity's own back
 * handling applies.
 */
package com.oa.prirolin;

import android.view.View;

class NewsDetailBackClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    NewsDetailBackClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
