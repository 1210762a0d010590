/*
 * Starts the second animation of a chained sequence, then posts the next step on the same view 50
 * ms later.
 */
package com.prirolin.activity;

class AnimStepOneRunnable implements Runnable {
    final AnimationStartRunnable animStep;

    AnimStepOneRunnable(AnimationStartRunnable animStep) {
        this.animStep = animStep;
    }

    @Override
    public void run() {
        animStep.secondAnimation.start();
        this.animStep.activity.firstRefundType.postDelayed(new AnimStepTwoRunnable(this), 50);
    }
}
