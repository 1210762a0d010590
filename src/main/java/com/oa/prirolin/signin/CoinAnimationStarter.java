/*
 * Callback handed to the coin dialog. When onResult fires, it counts the page's coin display up
 * from the old total to the new one. It builds a one-second decelerating int animator, sends each
 * frame to CoinAnimatorListener, and runs CoinAnimatorEndListener when the animator finishes.
 */
package com.oa.prirolin.signin;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.oa.prirolin.BaseTaskActivity;

class CoinAnimationStarter implements BaseTaskActivity {

    final CoinUpdateTask owner;
    final int startValue;
    final int endValue;

    CoinAnimationStarter(CoinUpdateTask coinUpdateTask, int start, int end) {
        this.owner = coinUpdateTask;
        this.startValue = start;
        this.endValue = end;
    }

    @Override
    public void onResult(Object param) {
        // param is ignored. For example, start 120 and end 150 produce integer frames running from
        // 120 to 150.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        valueAnimator.addUpdateListener(new CoinAnimatorListener(this));
        valueAnimator.addListener(new CoinAnimatorEndListener(this));
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
    }

}
