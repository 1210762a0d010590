/*
 * Starts an endless wobble on view using one ValueAnimator stored in TaskActivity.animator. The
 * first run creates and starts it; later runs only restart it if it is stopped, so repeated posts
 * never stack animators.
 */
package com.oa.prirolin;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

class ShakeRunnable implements Runnable {
    final TaskActivity activity;
    final View view;

    ShakeRunnable(TaskActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        if (activity.animator == null) {
            // Keyframes go from 0 to -25 and back, then from 0 to -10 and back, over each 1500 ms
            // cycle with an overshoot interpolator.
            activity.animator = ValueAnimator.ofFloat(0, -25, 0, -10, 0);
            activity.animator.setInterpolator(new OvershootInterpolator());
            // The pivot is set only when the animator is created, from the current width: a 40x40
            // view pivots at (20, 40), and before layout the width of 0 puts it at (0, 0).
            view.setPivotY(view.getWidth());
            view.setPivotX(view.getWidth() / 2);
            activity.animator.addUpdateListener(new RotationAnimatorUpdateListener(this));
            activity.animator.setDuration(1500);
            activity.animator.setRepeatCount(ValueAnimator.INFINITE);
            activity.animator.start();
        } else {
            if (!activity.animator.isRunning()) {
                activity.animator.start();
            }
        }
    }
}
