/*
 * Starts a 200 ms circular reveal of DetailWeather's root view on Lollipop and later, then marks
 * the screen as animating.
 */
package com.prirolin.activity;

import android.animation.Animator;
import android.os.Build;
import android.view.ViewAnimationUtils;

 class RevealAnimationTask implements Runnable {
         final DetailWeather weather;
         final int centerX;

        RevealAnimationTask( DetailWeather weather,  int centerX ) {
            this.weather = weather;
            this.centerX = centerX;
        }

        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // reveal from the top-left corner, with centerX as the end radius
                Animator animator = ViewAnimationUtils.createCircularReveal(weather.rootView, 0,
                        0, 0, centerX);
                // With centerX 540 the circle grows from radius 0 to 540 over 200 ms.
                animator.setDuration(200);
                animator.start();
            }
            // The flag is set on every API level, even where no reveal runs.
            weather.animating = true;
        }
    }
