/*
 * Update listener that scales the left compound drawable of the owner's videoView about its
 * centre, in both directions at once. Each frame turns the animated value into a square of side
 * size×value inside a size-by-size box; for example, size 48 at 0.25 gives side 12 and bounds 18
 * to 30.
 */
package com.oa.prirolin.view;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/**
 * Shrinks the icon of the "视频" tab to nothing and grows it back: the animated value runs from 1
 * through 0 back to 1 and scales the icon about its centre.
 */
class SearchRefreshAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final BottomBar owner;
    final int size;

    SearchRefreshAnimationListener(BottomBar owner, int size) {
        this.owner = owner;
        this.size = size;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        Drawable icon = owner.videoView.getCompoundDrawables()[0];
        // With no left drawable the frame is skipped.
        if (icon != null) {
            int scaled = (int) (size * value);
            int inset = (size - scaled) / 2;
            icon.setBounds(inset, inset, inset + scaled, inset + scaled);
            // Setting the drawable again makes the TextView use its new bounds.
            owner.videoView.setCompoundDrawables(icon, null, null, null);
        }
    }
}
