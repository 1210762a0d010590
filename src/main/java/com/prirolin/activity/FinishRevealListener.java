/*
 * Attached to DetailWeather's closing reveal. Animator calls onAnimationEnd after a cancel as
 * well, so closeNow runs in either case.
 */
package com.prirolin.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the weather screen when its closing circular reveal ends.
 */
class FinishRevealListener extends AnimatorListenerAdapter {
    final DetailWeather weather;

    FinishRevealListener(DetailWeather weather) {
        this.weather = weather;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        weather.closeNow();
    }
}
