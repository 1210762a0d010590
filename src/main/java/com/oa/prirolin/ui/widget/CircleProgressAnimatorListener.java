/*
 * Reacts only to the end of a progress bar animation by clearing the bar's enabled flag and then
 * reporting completion to the optional activity callback.
 */
package com.oa.prirolin.ui.widget;

import android.animation.Animator;

import com.oa.prirolin.BaseTaskActivity;

class CircleProgressAnimatorListener implements Animator.AnimatorListener {
    final CircleProgressBar bar;
    final BaseTaskActivity callback;

    CircleProgressAnimatorListener(CircleProgressBar bar,
                                   BaseTaskActivity callback) {
        this.bar = bar;
        this.callback = callback;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        this.bar.enabled = false;
        // The callback may be null. When it is present, onResult gets null because only the finish
        // is reported, not a value.
        if (callback != null) {
            callback.onResult(null);
        }

    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
