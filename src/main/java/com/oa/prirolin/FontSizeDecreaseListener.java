/*
 * Shrinks the article text by a step of 5 on each click. It starts from the stored text_size, or
 * from UiThreadRunner.defaultSize when nothing is saved.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.PreferenceHelper;

class FontSizeDecreaseListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    FontSizeDecreaseListener(NewsDetailActivity newsDetailActivity) {
        activity = newsDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // Example: a stored 20 passes 15 to saveTextSize, and the next tap passes 10.
        int textSize = PreferenceHelper.getInt(UiThreadRunner.getContext(), "text_size", UiThreadRunner.defaultSize) - 5;
        activity.saveTextSize(textSize);
    }
}
