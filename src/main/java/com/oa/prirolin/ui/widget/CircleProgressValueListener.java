/*
 * Pushes each integer frame of the progress value animator into the bar's progress field and
 * redraws it.
 */
package com.oa.prirolin.ui.widget;

import android.animation.ValueAnimator;

class CircleProgressValueListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleProgressBar bar;
    CircleProgressValueListener(CircleProgressBar bar) {
        this.bar = bar;

    }
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must be an int animator, since the value is cast to Integer.
        int value = ((Integer)animator.getAnimatedValue()).intValue();
        this.bar.progress = value;
        this.bar.postInvalidate();
    }
}
