/*
 * Moves the refresh content and the header height together by a damped version of each animated
 * offset.
 */
package com.oa.prirolin.ui.widget;

import android.animation.ValueAnimator;

class CircleRefreshBounceListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleRefreshLayout layout;

    CircleRefreshBounceListener(CircleRefreshLayout layout) {
        this.layout = layout;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        // Damps the offset by the layout's interpolator at the fraction value / refreshDistance.
        // With refreshDistance 200 and value 100, the fraction is 0.5; if the interpolator returns
        // 0.5 there, the offset becomes 50.
        value = value * layout.interpolator.getInterpolation(value / layout.refreshDistance);
        if (layout.childView != null) {
            layout.childView.setTranslationY(value);
        }

        // The header height follows the same damped offset, truncated to int.
        layout.animationView.getLayoutParams().height = (int) value;
        layout.animationView.requestLayout();
    }
}
