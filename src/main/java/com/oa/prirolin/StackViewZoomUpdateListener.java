/*
 * Animator update listener that grows the overlay image from a card's rectangle toward full screen
 * as the animated value goes from 0 to 1. At the same time it fades out the bottom bar.
 */
package com.oa.prirolin;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.widget.FrameLayout;

import com.oa.prirolin.application.BaseApplication;

class StackViewZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final StackViewActivity activity;
    final int startWidth;
    final float widthDelta;
    final int startHeight;
    final float topStart;

    final float leftStart;

    StackViewZoomUpdateListener(StackViewActivity activity, int startWidth, float widthDelta, int startHeight, float topStart, float leftStart) {
        this.activity = activity;
        this.startWidth = startWidth;
        this.widthDelta = widthDelta;
        this.startHeight = startHeight;
        this.topStart = topStart;
        this.leftStart = leftStart;

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects a Float, which is what ValueAnimator.ofFloat produces.
        float percent = (float) animation.getAnimatedValue();
        ViewCompat.setAlpha(activity.fl_bottom, 1.0f - percent);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.iv_anim.getLayoutParams();
        // Each value is linearly interpolated. For example, with startHeight 1000, screenHeight2
        // 1800 and percent 0.5, the height is 1000 + 800 * 0.5 = 1400.
        lp.width = (int) (startWidth + widthDelta * percent);
        lp.height = (int) (startHeight
                + (BaseApplication.screenHeight2 - startHeight) * percent);
        // Both margins shrink to 0 at percent 1, so the image ends at the top-left corner.
        lp.topMargin = (int) (topStart - percent * topStart);
        lp.leftMargin = (int) (leftStart - percent * leftStart);
        // Setting the params again makes the view lay out at the new size on every frame.
        activity.iv_anim.setLayoutParams(lp);
    }
}
