/*
 * Click handler that opens the income detail screen through NewsDetailActivity.openIncomeDetail,
 * whichever view was clicked.
 */
package com.oa.prirolin;

import android.view.View;

class NewsDetailClickListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    NewsDetailClickListener(NewsDetailActivity newsDetailActivity) {
        activity = newsDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openIncomeDetail();
    }
}
