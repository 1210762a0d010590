/*
 * Delayed task that starts one tip spring animation; LoginAnimationSequence posts one for each tip
 * with a staggered delay.
 */
package com.prirolin.activity;

import android.support.animation.SpringAnimation;

 class StartSpringTask implements Runnable {
         final LoginAnimationSequence sequence;
         final SpringAnimation tipAnimation;

        StartSpringTask( LoginAnimationSequence sequence, SpringAnimation tipAnimation) {
            this.sequence = sequence;
            this.tipAnimation = tipAnimation;
        }

        @Override
        public void run() {
            tipAnimation.start();
        }
    }
