/*
 * Animator listener that acts only when an animation ends: it hides the host WebViewController's
 * progress bar once host.progress is 100 or more, and leaves the bar visible otherwise.
 */
package com.oa.prirolin.view;

import android.animation.Animator;
import android.view.View;

/**
 * End of a progress animation: once the bar has reached 100 it is hidden.
 */
class ProgressAnimatorEndListener implements Animator.AnimatorListener {
    final WebViewController host;

    ProgressAnimatorEndListener(WebViewController host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (host.progress >= 100) {
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            host.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
