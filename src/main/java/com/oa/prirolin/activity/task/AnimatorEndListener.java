/*
 * Completes the MainPageController's transition into the home state when its animator ends. It
 * disables swiping and touch interception, shows the news title, collapses the header and hides
 * its icon mask. It hides the top, hot-search, grey background and floor views, refreshes the
 * search text, marks home as visible and clears the shared isAnimating flag. Last, it settles the
 * shimmer and detaches every listener from the animator.
 */
package com.oa.prirolin.activity.task;

import android.animation.Animator;
import android.view.View;

class AnimatorEndListener implements Animator.AnimatorListener {

    final MainPageController owner;

    AnimatorEndListener(MainPageController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.viewPager.setSwipeEnabled(false);
        owner.isLocked = false;
        owner.sdkLayout.setInterceptEnabled(false);
        owner.newsFragment.getTitleView().setVisibility(View.VISIBLE);
        owner.activity.getHomeHeader().setExpanded(false);
        owner.activity.getHomeHeader().getIconMask().setVisibility(View.INVISIBLE);
        owner.getTopView().setVisibility(View.GONE);
        owner.getHotSearchView().setVisibility(View.GONE);
        owner.greyBg.setVisibility(View.GONE);
        // Alpha is zeroed as well as the view being hidden, so a later fade-in starts from fully
        // transparent.
        owner.greyBg.setAlpha(0f);
        owner.refreshSearchText();
        owner.isHomeVisible = true;
        MainPageController.isAnimating = false;
        owner.floorImage.setVisibility(View.GONE);

        // updateShimmer(true) runs only while the shimmer controller is enabled, but reset() runs
        // in every case, after it.
        if (owner.shimmerController.isEnabled()) {
            owner.updateShimmer(true);
        }

        owner.shimmerController.reset();
        // This also removes this listener, so the next run of the same animator must attach its
        // listeners again.
        owner.animator.removeAllListeners();
        owner.animator.removeAllUpdateListeners();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
