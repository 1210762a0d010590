/*
 * Copies each frame of the centre-dot scale animator into the spinner drawable's scale field and
 * redraws, so the filled dot pulses.
 */
package com.oa.prirolin.ui.widget;

import android.animation.ValueAnimator;

class CenterScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final SpinnerDrawable drawable;
    CenterScaleListener(SpinnerDrawable drawable) {
        this.drawable = drawable;

    }
    public void onAnimationUpdate(ValueAnimator animator) {
        this.drawable.scale = ((Float)animator.getAnimatedValue()).floatValue();
        this.drawable.postInvalidate();
    }
}
