/*
 * Delayed step of LoginAnimationSequence that starts the logo spring.
 */
package com.prirolin.activity;

class StartLogoAnimationTask implements Runnable {
    final LoginAnimationSequence sequence;

    StartLogoAnimationTask(LoginAnimationSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void run() {
        sequence.logoAnimation.start();
    }
}
