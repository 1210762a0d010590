/*
 * Update listener that squeezes the left compound drawable of the owner's refreshView horizontally
 * about its centre while keeping its height at size. Each frame maps the size of the animated
 * value to a width; for example, size 48 at value -0.5 gives width 24 and horizontal bounds 12 to
 * 36.
 */
package com.oa.prirolin.view;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/**
 * Flips the icon of the "头条" tab about its vertical axis: the animated value runs from 1 through
 * -1 back to 1 and sets how much of the icon's width shows.
 */
class RefreshAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final BottomBar owner;
    final int size;

    RefreshAnimationListener(BottomBar owner, int size) {
        this.owner = owner;
        this.size = size;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        Drawable icon = owner.refreshView.getCompoundDrawables()[0];
        // With no left drawable the frame is skipped.
        if (icon != null) {
            int width = (int) (size * Math.abs(value));
            int left = (size - width) / 2;
            icon.setBounds(left, 0, left + width, size);
            // Setting the drawable again makes the TextView use its new bounds.
            owner.refreshView.setCompoundDrawables(icon, null, null, null);
        }
    }
}
