/*
 * Animation listener for a card's snap-back. On end it clears the dragging flag of the
 * StackViewActivity reached through holder.adapter.activity.
 */
package com.oa.prirolin;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * When a card dragged too little to close has slid back, the drag is over and taps on the cards
 * count again.
 */
class StackViewResetAnimatorListener implements ViewPropertyAnimatorListener {
    final StackViewActivity.StackAdapter.StackViewHolder holder;

    StackViewResetAnimatorListener(StackViewActivity.StackAdapter.StackViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        // Only the end callback clears it; a cancelled animation leaves dragging as it was.
        holder.adapter.activity.dragging = false;
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
