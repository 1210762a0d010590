/*
 * Close button on the news detail screen. It finishes the activity directly, without going through
 * back-press handling.
 */
package com.oa.prirolin;

import android.view.View;

class NewsDetailCloseClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    NewsDetailCloseClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
