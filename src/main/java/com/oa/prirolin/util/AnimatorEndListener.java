/*
 * Chains the second animation stage of a TextFadeRunnable. When the first AnimatorSet ends, this
 * listener drops that set's listeners and animates the owner's anchor view to zero alpha and zero
 * scale over 200 ms. It hands the end of that animation to AnimationCleanupListener. Cancel and
 * repeat callbacks do nothing.
 */
package com.oa.prirolin.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.support.v4.view.ViewCompat;

class AnimatorEndListener implements Animator.AnimatorListener {
    AnimatorEndListener(TextFadeRunnable owner, AnimatorSet animatorSet) {
        this.owner = owner;
        this.animatorSet = animatorSet;
    }

    final TextFadeRunnable owner;
    final AnimatorSet animatorSet;

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animatorSet.removeAllListeners();
        ViewCompat.animate(owner.anchorView).alpha(0f).scaleX(0f).scaleY(0f).setDuration(200)
                .setListener(new AnimationCleanupListener(this)).start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
