package com.oa.prirolin.ui.widget;

import android.animation.Animator;

class WaterLinearEndListener implements Animator.AnimatorListener {
    final WaterLinearLayout layout;
    WaterLinearEndListener(WaterLinearLayout layout) {
        this.layout = layout;
    }
    public void onAnimationStart(Animator animator) {
        layout.animating = true;
    }
    /**
     * ACTION_UP or ACTION_CANCEL during the grow has put a release animator in layout.animator;
     * otherwise the finger is still down and this animator's listeners are dropped.
     */
    public void onAnimationEnd(Animator animator) {
        layout.animating = false;
        // Finger lifted or gesture cancelled: play the release animation
        if (layout.animator != animator) {
            layout.animator.start();
        } else {
            layout.animator.removeAllListeners();
            layout.animator.removeAllUpdateListeners();
        }
    }
    public void onAnimationCancel(Animator animator) {
    }
    public void onAnimationRepeat(Animator animator) {
    }
}
