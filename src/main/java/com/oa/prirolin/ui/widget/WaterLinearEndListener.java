package com.oa.prirolin.ui.widget;

import android.animation.Animator;
import android.view.MotionEvent;

class WaterLinearEndListener implements Animator.AnimatorListener {
    final MotionEvent event;
    final WaterLinearLayout layout;
    WaterLinearEndListener(WaterLinearLayout layout , MotionEvent event) {
        this.layout = layout;
        this.event = event;
    }
    public void onAnimationStart(Animator animator) {
        layout.animating = true;
    }
    /**
     * Action 1 is ACTION_UP and 3 is ACTION_CANCEL; otherwise the finger is still down and the
     * pending release animator's listeners are dropped.
     */
    public void onAnimationEnd(Animator animator) {
        layout.animating = false;
        // Finger lifted or gesture cancelled: play the release animation
        if (event.getActionMasked() == 3 || event.getActionMasked() == 1) {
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
