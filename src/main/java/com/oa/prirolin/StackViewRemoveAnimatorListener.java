/*
 * Completes the removal of a stacked window after its slide-out animation ends.
 */
package com.oa.prirolin;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class StackViewRemoveAnimatorListener implements ViewPropertyAnimatorListener {
    final StackViewItemClickListener holder;

    @Override
    public void onAnimationStart(View view) {
    }

    StackViewRemoveAnimatorListener(StackViewItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(View view) {
        // Removal waits for the animation to end, so the card stays on screen for the whole
        // slide-out.
        holder.holder.adapter.activity.removeWindow(holder.holder);
        // When the last window is removed, the add handler runs as if the add button had been
        // tapped.
        if (holder.holder.adapter.activity.windowList.size() == 0)
            holder.holder.adapter.activity.onIvAddClicked();
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
