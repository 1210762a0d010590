/*
 * Animator listener that writes each animated float, truncated to int, into the shared layout
 * params' height. It then reapplies the params to SettingActivity's versionLayout, so the view
 * grows frame by frame.
 */
package com.oa.prirolin;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VersionCheckRunnable owner;
    final ViewGroup.LayoutParams params;

    HeightAnimatorUpdateListener(VersionCheckRunnable owner, ViewGroup.LayoutParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float height = (Float) animation.getAnimatedValue();
        params.height = (int) height;
        owner.owner.activity.versionLayout.setLayoutParams(params);
    }
}
