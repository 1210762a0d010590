/*
 * Applies a value animator's current value as the alpha of both the close button and the logo on
 * the login screen.
 */
package com.prirolin.activity;

import android.animation.ValueAnimator;

class LoginFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoginActivity activity;

    LoginFadeUpdateListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce float values; the cast fails for any other type.
        activity.iv_close.setAlpha(((float) animation.getAnimatedValue()));
        activity.iv_logo.setAlpha(((float) animation.getAnimatedValue()));
    }
}
