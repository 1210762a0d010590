/*
 * Starts the third animation of the chain, then posts an ExchangeRunnable on the same view 50 ms
 * later.
 */
package com.prirolin.activity;

class AnimStepTwoRunnable implements Runnable {
    final AnimStepOneRunnable step;

    AnimStepTwoRunnable(AnimStepOneRunnable step) {
        this.step = step;
    }

    @Override
    public void run() {
        step.animStep.thirdAnimation.start();
        this.step.animStep.activity.firstRefundType.postDelayed(new ExchangeRunnable(this), 50);
    }
}
