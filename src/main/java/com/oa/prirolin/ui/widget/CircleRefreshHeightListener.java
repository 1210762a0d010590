/*
 * Applies each animated offset undamped to both the content child's translation and the animation
 * header's height, so the two move in step.
 */
package com.oa.prirolin.ui.widget;

import android.animation.ValueAnimator;

class CircleRefreshHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleRefreshLayout layout;

    CircleRefreshHeightListener(CircleRefreshLayout layout) {
        this.layout = layout;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float)animator.getAnimatedValue()).floatValue();
        // childView stays null if the layout had no child when the init runnable ran.
        if (layout.childView != null) {
            layout.childView.setTranslationY(value);
        }

        layout.animationView.getLayoutParams().height = (int)value;
        layout.animationView.requestLayout();
    }
}
