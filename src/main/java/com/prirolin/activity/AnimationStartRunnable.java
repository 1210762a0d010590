/*
 * Starts a chain of five spring animations for MakeMoneyActivity. run starts the first animation
 * at once, then posts AnimStepOneRunnable 50 ms later. That runnable gets this object and so can
 * reach the other four animations.
 */
package com.prirolin.activity;

import android.support.animation.SpringAnimation;

class AnimationStartRunnable implements Runnable {
    final MakeMoneyActivity activity;
    final SpringAnimation firstAnimation;
    final SpringAnimation fourthAnimation;
    final SpringAnimation secondAnimation;
    final SpringAnimation thirdAnimation;
    final SpringAnimation fifthAnimation;

    /**
     * Parameters map in order, so animation1 becomes firstAnimation and animation5 becomes
     * fifthAnimation, whatever order the fields are declared in.
     */
    AnimationStartRunnable(MakeMoneyActivity activity, SpringAnimation animation1,
                           SpringAnimation animation2, SpringAnimation animation3,
                           SpringAnimation animation4, SpringAnimation animation5) {
        this.activity = activity;
        firstAnimation = animation1;
        secondAnimation = animation2;
        thirdAnimation = animation3;
        fourthAnimation = animation4;
        fifthAnimation = animation5;
    }

    @Override
    public void run() {
        firstAnimation.start();
        // Posting through phoneLoginView puts the next step on the UI thread 50 ms after the first
        // animation begins, instead of starting everything at the same instant.
        activity.phoneLoginView.postDelayed(
                new AnimStepOneRunnable(this),
                50L
        );
    }
}
