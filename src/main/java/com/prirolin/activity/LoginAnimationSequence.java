/*
 * Runs the login screen's entrance animations on a fixed schedule. The title and the fade animator
 * start at once, the logo after 100 ms, the weixin and tips springs after 250 ms, and each tip
 * spring is staggered by its index in activity.tipAnimations.
 */
package com.prirolin.activity;

import android.animation.ValueAnimator;
import android.support.animation.SpringAnimation;

 class LoginAnimationSequence implements Runnable {
         final LoginActivity activity;
         final SpringAnimation titleAnimation;
         final SpringAnimation logoAnimation;
         final SpringAnimation weixinAnimation;
         final SpringAnimation tipsAnimation;
         final ValueAnimator fadeAnimator;

        LoginAnimationSequence( LoginActivity activity,  SpringAnimation titleAnimation,
                                 SpringAnimation logoAnimation,  SpringAnimation weixinAnimation,  SpringAnimation tipsAnimation,  ValueAnimator fadeAnimator ) {
            this.activity = activity;
            this.titleAnimation = titleAnimation;
            this.logoAnimation = logoAnimation;
            this.weixinAnimation = weixinAnimation;
            this.tipsAnimation = tipsAnimation;
            this.fadeAnimator = fadeAnimator;
        }

        @Override
        public void run() {
            for ( SpringAnimation tipAnimation : activity.tipAnimations) {
                // The delay is 12 ms times the animation's index: index 0 starts at once, index 3
                // after 36 ms. indexOf returns the first match, so a repeated entry gets the
                // earlier delay.
                activity.ll_tips.postDelayed(new StartSpringTask(this, tipAnimation), 12
                        * activity.tipAnimations.indexOf(tipAnimation));
            }
            titleAnimation.start();
            // Delays are posted on views, so they run on the UI thread in time order after run()
            // returns.
            activity.iv_logo.postDelayed(new StartLogoAnimationTask(this), 100);

            activity.tvLoginWeixin.postDelayed(new StartButtonAnimationsTask(this), 250);
            for ( SpringAnimation tipAnimation : activity.tipAnimations) {
                activity.ll_tips.postDelayed(new StartTipsSpringTask(this, tipAnimation), 12
                        * activity.tipAnimations.indexOf(tipAnimation));
            }

            // The fade animator starts together with the title.
            fadeAnimator.start();
        }
    }
