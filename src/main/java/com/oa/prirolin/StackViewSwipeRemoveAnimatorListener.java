/*
 * Listener for a card's swipe-away animation, which reaches StackViewActivity through
 * holder.adapter.activity. Removal happens only in the end callback; start and cancel do nothing.
 */
package com.oa.prirolin;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Removes the holder's window after its animation. If the list becomes empty, it opens a new
 * window.
 */
class StackViewSwipeRemoveAnimatorListener implements ViewPropertyAnimatorListener {
    final StackViewActivity.StackAdapter.StackViewHolder holder;

    @Override
    public void onAnimationStart(View view) {
    }

    StackViewSwipeRemoveAnimatorListener(StackViewActivity.StackAdapter.StackViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(View view) {
        holder.adapter.activity.removeWindow(holder);
        // Checked after the removal, so closing the last window is followed by onIvAddClicked on
        // an empty list.
        if (holder.adapter.activity.windowList.size() == 0)
            holder.adapter.activity.onIvAddClicked();
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
