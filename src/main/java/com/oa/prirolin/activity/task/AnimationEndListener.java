/*
 * Runs when a view property animation on a MainPageController finishes. It passes the owner's
 * activity and TaskActivity to JsonUtils.startActivity and clears the shared static isAnimating
 * flag. It then posts ResetViewsRunnable on the owner's handler with a 200 ms delay.
 */
package com.oa.prirolin.activity.task;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

import com.oa.prirolin.TaskActivity;
import com.oa.prirolin.util.JsonUtils;

class AnimationEndListener implements ViewPropertyAnimatorListener {

    /**
     * Controller whose activity, handler and static animation flag the end callback uses.
     */
    final MainPageController owner;

    AnimationEndListener(MainPageController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        JsonUtils.startActivity(owner.activity, TaskActivity.class);
        MainPageController.isAnimating = false;
        owner.handler.postDelayed(new ResetViewsRunnable(this), 200);
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
