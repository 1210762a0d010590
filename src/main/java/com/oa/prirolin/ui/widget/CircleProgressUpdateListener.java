/*
 * Turns one animated fraction into both the progress bar's vertical offset and its text size, then
 * redraws.
 */
package com.oa.prirolin.ui.widget;

import android.animation.ValueAnimator;

class CircleProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleProgressBar bar;
    CircleProgressUpdateListener(CircleProgressBar bar) {
        this.bar = bar;

    }
    public void onAnimationUpdate(ValueAnimator animator) {
        Float value = (Float)animator.getAnimatedValue();
        // A value of 0.5 gives offsetY 100 and, with defaultTextSize 40, textSize 20. The int cast
        // drops any fraction.
        this.bar.offsetY = value.floatValue() * 200.0F;
        this.bar.textSize = (int)((float)this.bar.defaultTextSize * value.floatValue());
        this.bar.postInvalidate();
    }
}
