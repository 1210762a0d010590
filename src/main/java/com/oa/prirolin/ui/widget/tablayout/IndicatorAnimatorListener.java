/*
 * Moves the tab indicator during an animation by interpolating both of its edges into the shared
 * indicator state on every frame. The start and end edges are fixed when the animator is built.
 */
package com.oa.prirolin.ui.widget.tablayout;

import android.animation.ValueAnimator;
import android.support.design.animation.AnimationUtils;

class IndicatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

  final TabLayout.TabIndicatorState indicatorState;

  final int startLeft;
  final int endLeft;
  final int startRight;
  final int endRight;

  IndicatorAnimatorListener(TabLayout.TabIndicatorState indicatorState, int startLeft,
      int endLeft, int startRight, int endRight) {
    this.indicatorState = indicatorState;
    this.startLeft = startLeft;
    this.endLeft = endLeft;
    this.startRight = startRight;
    this.endRight = endRight;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    float fraction = animation.getAnimatedFraction();
    // Each edge is interpolated on its own, so the indicator's width can change mid-animation. For
    // example, a left edge going from 0 to 200 is at 100 when the fraction is 0.5.
    indicatorState.setIndicatorPosition(AnimationUtils.lerp(startLeft, endLeft, fraction),
        AnimationUtils.lerp(startRight, endRight, fraction));
  }
}
