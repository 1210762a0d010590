/*
 * Moves only the content child by each animated offset and leaves the header height alone, unlike
 * the height and bounce listeners.
 */
package com.oa.prirolin.ui.widget;

import android.animation.ValueAnimator;

class CircleRefreshTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleRefreshLayout layout;

    CircleRefreshTranslateListener(CircleRefreshLayout layout) {
        this.layout = layout;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float)animator.getAnimatedValue()).floatValue();
        // Skipped while no content child has been captured.
        if (layout.childView != null) {
            layout.childView.setTranslationY(value);
        }

    }
}
