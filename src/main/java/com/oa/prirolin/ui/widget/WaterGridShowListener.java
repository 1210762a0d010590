/*
 * Sets the grid view's animating flag while the show animation runs. At its end the listener
 * forces alpha back to 1 and clears the flag, but keeps the radius, unlike the reset listener.
 */
package com.oa.prirolin.ui.widget;

import android.animation.Animator;
import android.support.v4.view.ViewCompat;

class WaterGridShowListener implements Animator.AnimatorListener {
    final WaterGridView view;

    WaterGridShowListener(WaterGridView gridView) {
        this.view = gridView;
    }

    public void onAnimationStart(Animator animator) {
        this.view.animating = true;
    }

    public void onAnimationEnd(Animator animator) {
        ViewCompat.setAlpha(this.view, 1.0F);
        this.view.animating = false;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
