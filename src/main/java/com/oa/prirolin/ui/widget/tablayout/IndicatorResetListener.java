/*
 * When the indicator animation ends, commits the target tab as the selected position and clears
 * the offset, so later drawing starts from a settled tab.
 */
package com.oa.prirolin.ui.widget.tablayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class IndicatorResetListener extends AnimatorListenerAdapter {
  final TabLayout.TabIndicatorState tabLayout;
  final int position;

  IndicatorResetListener(TabLayout.TabIndicatorState tabLayout, int position) {
    this.tabLayout = tabLayout;
    this.position = position;
  }

  @Override public void onAnimationEnd(Animator animation) {
    tabLayout.selectedPosition = position;
    tabLayout.selectionOffset = 0;
  }
}
