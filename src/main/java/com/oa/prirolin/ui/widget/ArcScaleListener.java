/*
 * Copies each frame of the arc-scale animator into the spinner drawable's arcScale field and
 * redraws, so the two arcs pulse in size.
 */
package com.oa.prirolin.ui.widget;

import android.animation.ValueAnimator;

class ArcScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final SpinnerDrawable drawable;
    ArcScaleListener(SpinnerDrawable drawable) {
        this.drawable = drawable;

    }
    public void onAnimationUpdate(ValueAnimator animator) {
        this.drawable.arcScale = ((Float)animator.getAnimatedValue()).floatValue();
        this.drawable.postInvalidate();
    }
}
