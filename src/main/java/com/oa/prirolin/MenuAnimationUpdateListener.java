package com.oa.prirolin;

import android.animation.ValueAnimator;

/**
 * Drives the bars hiding or showing from one animated integer offset.
 */
class MenuAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MainActivity activity;

    MenuAnimationUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must be built with int values; a float animator would fail this cast.
        Integer height = (Integer) animator.getAnimatedValue();
        // Bottom bar moves down while the top bar of the current page moves up by the same amount
        this.activity.bottomBar.getBottomBar().setTranslationY(height.intValue());
        // For example a value of 120 moves the bottom bar 120 px down and the top bar 120 px up.
        this.activity.pageManager.getCurrentPage().getSearchBar().setTranslationY(-height.intValue());
    }
}
