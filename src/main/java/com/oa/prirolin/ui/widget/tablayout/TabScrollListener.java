/*
 * Applies each frame of an integer scroll animation to the tab layout as a horizontal scroll
 * position, keeping the vertical scroll at 0.
 */
package com.oa.prirolin.ui.widget.tablayout;

import android.animation.ValueAnimator;

class TabScrollListener implements ValueAnimator.AnimatorUpdateListener {

  final TabLayout tabLayout;

  TabScrollListener(TabLayout tabLayout) {
    this.tabLayout = tabLayout;

  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    // The animated value must be an Integer, as an ofInt animator gives, or this cast fails.
    tabLayout.scrollTo((Integer) animation.getAnimatedValue(), 0);
  }
}
