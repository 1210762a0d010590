/*
 * Handles the end of the AnimatorSet that IconAnimRunnable plays to fly the icon toward its
 * target. When the set finishes and the host activity is still alive, it shrinks and fades the
 * anchor view to nothing over 200 ms. It then hands cleanup to PopupDismissListener.
 */
package com.oa.prirolin.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewCompat;

class CollapseAnimListener implements Animator.AnimatorListener {
    final IconAnimRunnable owner;
    final AnimatorSet set;

    CollapseAnimListener(IconAnimRunnable owner, AnimatorSet set) {
        this.owner = owner;
        this.set = set;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Detaches this listener from the set so the set keeps no reference to it after this run.
        set.removeAllListeners();
        // isDestroyed exists only from API 17, so older devices count as not destroyed.
        // owner.context must be an Activity, or the cast throws.
        boolean isActivityValid = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || !((Activity) owner.context).isDestroyed();
        if (!isActivityValid || ((Activity) owner.context).isFinishing()) {
            return;
        }
        ViewCompat.animate(owner.anchorView).alpha(0f).scaleX(0f).scaleY(0f)
                .setDuration(200)
                .setListener(new PopupDismissListener(this))
                .start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
