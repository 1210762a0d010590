/*
 * Animator update listener that moves the target view vertically by writing each animated value to
 * its translationY. The animator must produce Float values, or the cast throws.
 */
package com.oa.prirolin.signin;

import android.animation.ValueAnimator;
import android.view.View;

class TranslationAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final SignInPage signPage;
    final View target;

    TranslationAnimListener(SignInPage signPage, View target) {
        this.signPage = signPage;
        this.target = target;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        this.target.setTranslationY(v);
    }
}
