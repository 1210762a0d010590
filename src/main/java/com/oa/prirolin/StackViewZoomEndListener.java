/*
 * Listener for the zoom-in animation of the chosen card. Only onAnimationEnd acts, finishing
 * StackViewActivity; start, cancel and repeat do nothing.
 */
package com.oa.prirolin;

import android.animation.Animator;

/**
 * When the selected card has grown to fill the screen, the stack closes and the main screen,
 * now showing that window, is seen again.
 */
class StackViewZoomEndListener implements Animator.AnimatorListener {
    final StackViewActivity activity;

    StackViewZoomEndListener(StackViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Under Animator's contract a cancelled animation also reports its end, so the screen
        // closes either way.
        activity.finish();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
