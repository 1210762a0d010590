/*
 * Runs when the coin count-up ends and refreshes coins and money on the sign-in page through
 * updateCoinsAndMoney(true), unless the hosting Activity is already destroyed or finishing.
 */
package com.oa.prirolin.signin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Build;

class CoinAnimatorEndListener extends AnimatorListenerAdapter {

    final CoinAnimationStarter owner;

    CoinAnimatorEndListener(CoinAnimationStarter coinAnimationStarter) {
        this.owner = coinAnimationStarter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Activity.isDestroyed exists only from API 17, so older devices skip this check and rely
        // on isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (((Activity) owner.owner.owner.context).isDestroyed()) {
                return;
            }
        }
        if (((Activity) owner.owner.owner.context).isFinishing()) {
            return;
        }
        owner.owner.owner.updateCoinsAndMoney(true);
    }

}
