/*
 * Copies each animated integer into the host's progress bar and its progress field, keeping both
 * in step while the page-load animation runs.
 */
package com.oa.prirolin.view;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final WebViewController host;

    ProgressAnimatorListener(WebViewController controller) {
        this.host = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int progress = ((Integer)animation.getAnimatedValue()).intValue();
        this.host.progressBar.setProgress(progress);
        this.host.progress = progress;
    }
}
