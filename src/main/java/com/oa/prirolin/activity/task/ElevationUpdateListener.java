/*
 * Drives a frame-by-frame transition for the MainPageController from a ValueAnimator. On each
 * update it reads the animated float and moves the SDK layout, search layout, header icons, logo,
 * slogan, search bar, tab bar and news content between start values and the controller's target
 * fields. Each such property is start + (target - start) * (1 - val): at val 1 it keeps its start
 * value and at val 0 it reaches the target. The start values come in through the constructor and
 * stay fixed for the whole run, while the targets are read from the owner on every frame.
 */
package com.oa.prirolin.activity.task;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

class ElevationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final MainPageController owner;
    /**
     * Full elevation, which is reached at val 1 and scaled linearly down to zero as val falls.
     */
    final float elevation;
    final float startAlpha;
    final float startTranslationY;
    final float startTranslationX1;
    final float startTranslationX2;
    final float startTranslationX3;
    final float startAlpha2;
    final float startAlpha3;
    final float startAlpha4;
    final float startTranslationY2;
    final float startTranslationY3;
    final float startTranslationY4;
    final float startTranslationY5;

    ElevationUpdateListener(MainPageController owner, float elevation, float startAlpha, float startTranslationY, float startTranslationX1, float startTranslationX2, float startTranslationX3, float startAlpha2, float startAlpha3, float startAlpha4, float startTranslationY2, float startTranslationY3, float startTranslationY4, float startTranslationY5) {
        this.owner = owner;
        this.elevation = elevation;
        this.startAlpha = startAlpha;
        this.startTranslationY = startTranslationY;
        this.startTranslationX1 = startTranslationX1;
        this.startTranslationX2 = startTranslationX2;
        this.startTranslationX3 = startTranslationX3;
        this.startAlpha2 = startAlpha2;
        this.startAlpha3 = startAlpha3;
        this.startAlpha4 = startAlpha4;
        this.startTranslationY2 = startTranslationY2;
        this.startTranslationY3 = startTranslationY3;
        this.startTranslationY4 = startTranslationY4;
        this.startTranslationY5 = startTranslationY5;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so the animator must produce float values; an int-valued
        // animator would throw ClassCastException here.
        float val = (float) animation.getAnimatedValue();

        // Elevation scales directly with val: with elevation 8, val 0.25 gives 2 on both layouts.
        ViewCompat.setElevation(owner.sdkLayout, elevation * val);
        ViewCompat.setElevation(owner.searchLayout, elevation * val);

        // Example: startAlpha 0.4 at val 0.5 gives 0.4 + 0.6 * 0.5 = 0.7, and the grey background
        // is fully opaque at val 0.
        owner.greyBg.setAlpha(startAlpha + (1 - startAlpha) * (1 - val));
        owner.sdkLayout.setTranslationY(startTranslationY + (owner.sdkTranslationEnd - startTranslationY) * (1 - val));

        // The side icons and their mask move only while the header shows them; otherwise they keep
        // their current translation and alpha.
        if (owner.activity.getHomeHeader().isSideIconsShown()) {
            owner.activity.getHomeHeader().getLeftIcon().setTranslationX(startTranslationX1 + (owner.sdkBaseX - startTranslationX1) * (1 - val));
            owner.activity.getHomeHeader().getCenterIcon().setTranslationX(startTranslationX2 + (owner.sdkBaseX - startTranslationX2) * (1 - val));
            owner.activity.getHomeHeader().getRightIcon().setTranslationX(startTranslationX3 + (owner.sdkBaseY - startTranslationX3) * (1 - val));
            // Alpha targets here and for the logo and slogan are 0, so these views fade out as val
            // falls to 0; a start of 0.8 at val 0.5 gives 0.4.
            owner.activity.getHomeHeader().getIconMask().setAlpha(startAlpha2 + (0 - startAlpha2) * (1 - val));
        }

        owner.activity.getHomeHeader().getLogoView().setAlpha(startAlpha3 + (0 - startAlpha3) * (1 - val));
        owner.activity.getHomeHeader().getSloganView().setAlpha(startAlpha4 + (0 - startAlpha4) * (1 - val));
        owner.activity.getHomeHeader().getSearchBar().setTranslationY(startTranslationY2 + (owner.viewBaseX - startTranslationY2) * (1 - val));
        owner.activity.getHomeHeader().getTabBar().setTranslationY(startTranslationY3 + (owner.viewBaseY - startTranslationY3) * (1 - val));
        // The search layout's elevation is changing at the same time, so it moves with its shadow.
        owner.searchLayout.setTranslationY(startTranslationY4 + (owner.sdkTopTranslation - startTranslationY4) * (1 - val));
        owner.newsFragment.getContentView().setTranslationY(startTranslationY5 + (owner.searchCollapseY - startTranslationY5) * (1 - val));
    }
}
