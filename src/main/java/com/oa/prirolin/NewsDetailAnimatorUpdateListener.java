/*
 * Blends the iv_anim image between full-screen size and a given start rectangle while fading
 * fl_bottom by the same factor. Both views are reached through the StackViewScrollRunnable's
 * activity.
 */
package com.oa.prirolin;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.widget.FrameLayout;

import com.oa.prirolin.application.BaseApplication;

class NewsDetailAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final StackViewScrollRunnable outer;
    final int startWidth;
    final int startHeight;
    final float startTopMargin;
    final float startLeftMargin;

    NewsDetailAnimatorUpdateListener(StackViewScrollRunnable stackViewActivity, int i, int i2, float f, float f2) {
        outer = stackViewActivity;
        startWidth = i;
        startHeight = i2;
        startTopMargin = f;
        startLeftMargin = f2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is both the alpha and the blend factor: 0 gives full-screen size with
        // zero margins, and 1 gives the start size and margins.
        float value = (Float) animation.getAnimatedValue();
        ViewCompat.setAlpha(outer.activity.fl_bottom, value);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) outer.activity.iv_anim.getLayoutParams();
        // Example: with screenWidth2 1080, startWidth 360 and value 0.5, width is 1080 - 720*0.5 =
        // 720; height and both margins blend the same way.
        layoutParams.width = (int) (((float) BaseApplication.screenWidth2) - (((float) (BaseApplication.screenWidth2 - startWidth)) * value));
        layoutParams.height = (int) (((float) BaseApplication.screenHeight2) - (((float) (BaseApplication.screenHeight2 - startHeight)) * value));
        layoutParams.topMargin = (int) (startTopMargin * value);
        layoutParams.leftMargin = (int) (startLeftMargin * value);
        // Setting the params again is what applies the new size and margins to the view.
        outer.activity.iv_anim.setLayoutParams(layoutParams);
    }
}
