/*
 * Slides iv_anim vertically by changing its top margin as the animation runs, with the offset
 * scaled to the screen height.
 */
package com.oa.prirolin;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.oa.prirolin.application.BaseApplication;

class StackViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final StackViewActivity activity;

    StackViewAnimatorUpdateListener(StackViewActivity stackViewActivity) {
        activity = stackViewActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.iv_anim.getLayoutParams();
        // Value 0 puts the image a full screenHeight2 down and value 1 brings it to the top; for
        // example, a height of 2000 at value 0.25 gives a margin of 1500.
        layoutParams.topMargin = (int) (((float) BaseApplication.screenHeight2) * (1.0f - value));
        activity.iv_anim.setLayoutParams(layoutParams);
    }
}
