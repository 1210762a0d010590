/*
 * Selects a stacked window when its card is tapped and starts the animation to it. Taps are
 * ignored while a drag is in progress.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.domain.WindowInfo;

class StackWindowClickListener implements View.OnClickListener {
    final StackViewActivity.StackAdapter adapter;
    final WindowInfo info;

    StackWindowClickListener(StackViewActivity.StackAdapter adapter, WindowInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        StackViewActivity activity = adapter.activity;
        if (activity.dragging)
            return;
        // Clears the flag on every window first, so after the tap only this one is selected.
        for (Object item : activity.windowList) {
            ((WindowInfo) item).isSelected = false;
        }

        info.isSelected = true;
        adapter.activity.animateToSelected();
    }
}
