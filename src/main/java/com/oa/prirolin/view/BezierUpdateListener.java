/*
 * Drives the control point of a QuadraticBezierView from a running animation. Each frame's integer
 * value becomes the point's y coordinate, and the view is then redrawn.
 */
package com.oa.prirolin.view;

import android.animation.ValueAnimator;

class BezierUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final QuadraticBezierView view;

    BezierUpdateListener(QuadraticBezierView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.view.controlPoint.y = (Integer) animator.getAnimatedValue();
        this.view.invalidate();
    }
}
