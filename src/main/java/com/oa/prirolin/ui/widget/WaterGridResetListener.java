/*
 * Marks the grid view as animating while its reset animation runs. At the end it sets the radius
 * to 0, restores full opacity and clears the flag.
 */
package com.oa.prirolin.ui.widget;

import android.animation.Animator;
import android.support.v4.view.ViewCompat;

class WaterGridResetListener implements Animator.AnimatorListener {
    final WaterGridView view;

    WaterGridResetListener(WaterGridView gridView) {
        this.view = gridView;
    }

    public void onAnimationStart(Animator animator) {
        this.view.animating = true;
    }

    public void onAnimationEnd(Animator animator) {
        // Radius 0 and alpha 1 together put the view back to its resting look.
        this.view.setRadius(0.0F);
        ViewCompat.setAlpha(this.view, 1.0F);
        this.view.animating = false;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
