/*
 * Money counterpart of the coin starter: when the dialog calls onResult, it animates the money
 * display from the old amount to the new one. The animator is a one-second decelerating float
 * animator whose frames go to MoneyAnimatorListener. No end listener is attached, so nothing is
 * refreshed after the animation finishes.
 */
package com.oa.prirolin.signin;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.oa.prirolin.BaseTaskActivity;

class MoneyAnimationStarter implements BaseTaskActivity {

    final MoneyUpdateTask owner;
    final double startValue;
    final double endValue;

    MoneyAnimationStarter(MoneyUpdateTask moneyUpdateTask, double start, double end) {
        this.owner = moneyUpdateTask;
        this.startValue = start;
        this.endValue = end;
    }

    @Override
    public void onResult(Object param) {
        // Each double is converted to float through its string form; for example, 1.25 becomes
        // "1.25" and then 1.25f. Precision beyond what a float holds is lost.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(Float.parseFloat(startValue + ""),
                Float.parseFloat((endValue) + ""));
        valueAnimator.addUpdateListener(new MoneyAnimatorListener(this));
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
    }

}
