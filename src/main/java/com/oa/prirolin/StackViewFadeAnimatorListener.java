/*
 * Handles the end of the window-open animation. It clears and hides the temporary animation image,
 * then fades the title view, which was made transparent at the start, back to full opacity over
 * 200 ms.
 */
package com.oa.prirolin;

import android.animation.Animator;
import android.support.v4.view.ViewCompat;
import android.view.View;

class StackViewFadeAnimatorListener implements Animator.AnimatorListener {
    final StackViewScrollRunnable parent;
    final View view;

    @Override
    public void onAnimationStart(Animator animation) {

    }

    StackViewFadeAnimatorListener(StackViewScrollRunnable parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Drops the snapshot bitmap and hides the overlay so it no longer covers the list.
        parent.activity.iv_anim.setImageBitmap(null);
        parent.activity.iv_anim.setVisibility(View.GONE);
        ViewCompat.animate(view).alpha(1.0f)
                .setDuration(200)
                .start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
