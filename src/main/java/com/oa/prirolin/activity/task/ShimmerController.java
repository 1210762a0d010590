/*
 * The alpha runs 1 to 0.4 and back to 1 over 1600 ms and repeats twice, so three pulses take 4800
 * ms. A pulse that ends on its own leaves the alpha at 1; setEnabled(false) or reset() cuts it
 * short and restores full alpha at once.
 */
package com.oa.prirolin.activity.task;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Lets the home search box glimmer: its alpha pulses a few times when the shimmer starts.
 */
class ShimmerController implements ValueAnimator.AnimatorUpdateListener {
    private final View target;
    private ValueAnimator pulse;
    private boolean enabled = true;

    ShimmerController(View target) {
        this.target = target;
    }

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            reset();
        }
    }

    /**
     * Starts the pulse; nothing happens while disabled or already running.
     */
    void start() {
        // Calls while a pulse runs are ignored rather than restarting it.
        if (!enabled || (pulse != null && pulse.isRunning())) {
            return;
        }
        pulse = ValueAnimator.ofFloat(1f, 0.4f, 1f);
        pulse.setDuration(1600);
        pulse.setRepeatCount(2);
        pulse.addUpdateListener(this);
        pulse.start();
    }

    /**
     * Stops the pulse and shows the hint fully again.
     */
    void reset() {
        if (pulse != null) {
            // The listener is removed before cancel, so the discarded animator no longer drives
            // the target, and the setAlpha below is the last word.
            pulse.removeAllUpdateListeners();
            pulse.cancel();
            pulse = null;
        }
        target.setAlpha(1f);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator was built with ofFloat, so the animated value is always a Float.
        target.setAlpha((Float) animation.getAnimatedValue());
    }
}
