/*
 * Copies each rotation frame, in degrees, into the spinner drawable and redraws, so the arcs turn
 * when draw applies canvas.rotate.
 */
package com.oa.prirolin.ui.widget;

import android.animation.ValueAnimator;

class RotationListener implements ValueAnimator.AnimatorUpdateListener {
    final SpinnerDrawable drawable;
    RotationListener(SpinnerDrawable drawable) {
        this.drawable = drawable;

    }
    public void onAnimationUpdate(ValueAnimator animator) {
        this.drawable.rotation = ((Float)animator.getAnimatedValue()).floatValue();
        this.drawable.postInvalidate();
    }
}
