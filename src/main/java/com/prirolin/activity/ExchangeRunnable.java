/*
 * Reaches the springs through the chain step.step.animStep and starts both in the same frame,
 * which ends the sequence.
 */
package com.prirolin.activity;

/**
 * The last step of the make-money screen's entrance cascade: the fourth and fifth springs start
 * together.
 */
class ExchangeRunnable implements Runnable {
    final AnimStepTwoRunnable step;

    ExchangeRunnable(AnimStepTwoRunnable step) {
        this.step = step;
    }

    @Override
    public void run() {
        step.step.animStep.fourthAnimation.start();
        step.step.animStep.fifthAnimation.start();
    }
}
