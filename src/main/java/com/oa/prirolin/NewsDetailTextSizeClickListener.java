package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.PreferenceHelper;

/**
 * Raises the article text size by 5 over the stored value each time it is clicked. No upper limit
 * is applied here.
 */
class NewsDetailTextSizeClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    NewsDetailTextSizeClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Example: with no saved "text_size", the result is UiThreadRunner.defaultSize + 5. After two
        // clicks it is the default + 10.
        int size = PreferenceHelper.getInt(UiThreadRunner.getContext(), "text_size", UiThreadRunner.defaultSize) + 5;
        activity.saveTextSize(size);
    }
}
