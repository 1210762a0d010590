/*
 * Completes the fade-out started by DismissAnimRunnable. When the animation ends, it stops and
 * releases the player and removes the layout from its parent group. This is the same teardown that
 * runnable does directly for a destroyed activity.
 */
package com.oa.prirolin.util;

import android.animation.Animator;

class RemoveViewListener implements Animator.AnimatorListener {
    final DismissAnimRunnable owner;

    RemoveViewListener(DismissAnimRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Player errors are ignored so that the view removal below always runs.
        try {
            if (owner.owner.player != null) {
                owner.owner.player.stop();
                owner.owner.player.release();
            }
        } catch (Exception e) {
        }
        owner.owner.holder.layout.removeAllViews();
        owner.owner.holder.group.removeView(owner.owner.holder.layout);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
