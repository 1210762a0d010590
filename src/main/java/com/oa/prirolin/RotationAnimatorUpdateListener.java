/*
 * Copies each animated Float onto the shake target view as its rotation in degrees, so the view
 * turns with the ValueAnimator on every frame.
 */
package com.oa.prirolin;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

class RotationAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShakeRunnable shakeRunnable;

    RotationAnimatorUpdateListener(ShakeRunnable runnable) {
        this.shakeRunnable = runnable;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float rotation = (Float) animation.getAnimatedValue();
        ViewCompat.setRotation(this.shakeRunnable.view, rotation);
    }
}
