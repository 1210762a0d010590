/*
 * Tracks the layout's release animation by setting animating at its start. At the end it resets
 * the radius to 0, clears the flag and removes every listener and update listener from the
 * layout's current animator, so none carry over to later runs.
 */
package com.oa.prirolin.ui.widget;

import android.animation.Animator;

class WaterLinearResetListener implements Animator.AnimatorListener {
    final WaterLinearLayout layout;
    WaterLinearResetListener(WaterLinearLayout layout) {
        this.layout = layout;
    }
    public void onAnimationStart(Animator animator) {
        layout.animating = true;
    }
    public void onAnimationEnd(Animator animator) {
        layout.setRadius(0.0F);
        layout.animating = false;
        layout.animator.removeAllListeners();
        layout.animator.removeAllUpdateListeners();
    }
    public void onAnimationCancel(Animator animator) {
    }
    public void onAnimationRepeat(Animator animator) {
    }
}
