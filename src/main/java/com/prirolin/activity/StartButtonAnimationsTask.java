/*
 * Delayed step of LoginAnimationSequence that starts the weixin and tips springs together, 250 ms
 * after the sequence begins.
 */
package com.prirolin.activity;

 class StartButtonAnimationsTask implements Runnable {
         final LoginAnimationSequence sequence;

        StartButtonAnimationsTask( LoginAnimationSequence sequence) {
            this.sequence = sequence;
        }

        @Override
        public void run() {
            sequence.weixinAnimation.start();
            sequence.tipsAnimation.start();
        }
    }
