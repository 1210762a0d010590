/*
 * Drives a TitanicTextView's wave with two endless ObjectAnimators on its maskX and maskY
 * properties, played together in one AnimatorSet. When the view has no size yet, it waits for the
 * setup callback. Only one set runs at a time: starting again cancels the old set, and the end
 * listener turns the wave drawing off.
 */
package com.oa.prirolin.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Runs the wave of a TitanicTextView: the wave moves sideways and its level rises and falls until cancelled.
 */
public class TitanicAnimator {

    /**
     * The running set, or null; the set's own end listener clears it.
     */
    private AnimatorSet animatorSet;

    /**
     * Starts the wave on the given text as soon as it has a size (at once if it already has one).
     */
    public void setTarget(final TitanicTextView textView) {
        if (textView == null) {
            return;
        }
        if (textView.isSetUp()) {
            start(textView);
        } else {
            textView.setAnimationSetupCallback(new TitanicTextView.AnimationSetupCallback() {
                @Override
                public void onSetupAnimation(TitanicTextView target) {
                    start(target);
                }
            });
        }
    }

    private void start(final TitanicTextView textView) {
        // Cancel must come before setSinking(true), because cancelling fires the old set's end
        // listener, which would turn sinking off again.
        cancel();
        textView.setSinking(true);
        // One period per second. The texture repeats every WAVE_PERIOD pixels, so offset 200 looks
        // the same as 0 and the restart is seamless.
        ObjectAnimator maskX = ObjectAnimator.ofFloat(textView, "maskX", 0, TitanicTextView.WAVE_PERIOD);
        maskX.setRepeatCount(ValueAnimator.INFINITE);
        maskX.setDuration(1000);
        int height = textView.getHeight();
        // Moves from +h/2 (wave line at the bottom, letters empty) to -h/2 (line at the top,
        // letters full) over 10 s, then back down; for h = 48 that is 24 to -24.
        ObjectAnimator maskY = ObjectAnimator.ofFloat(textView, "maskY", height / 2f, -height / 2f);
        maskY.setRepeatCount(ValueAnimator.INFINITE);
        maskY.setRepeatMode(ValueAnimator.REVERSE);
        maskY.setDuration(10000);
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(maskX, maskY);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Back to the plain text colour once the wave stops.
                textView.setSinking(false);
                textView.postInvalidate();
                // A set that ends after being replaced leaves the newer set in the field.
                if (animatorSet == set) {
                    animatorSet = null;
                }
            }
        });
        animatorSet = set;
        set.start();
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
