/*
 * Click handler that saves UiThreadRunner.defaultSize as the text size, which puts the news detail
 * text back to its default size.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.util.UiThreadRunner;

class NewsDetailShareClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    NewsDetailShareClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveTextSize(UiThreadRunner.defaultSize);
    }
}
