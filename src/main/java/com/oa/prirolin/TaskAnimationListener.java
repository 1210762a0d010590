/*
 * Animator listener held by TaskActivity's TaskScrollListener that makes the activity's titleLine
 * visible when an animation ends. Start and cancel do nothing, so a cancelled animation leaves the
 * line unchanged.
 */
package com.oa.prirolin;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class TaskAnimationListener implements ViewPropertyAnimatorListener {
    final TaskActivity.TaskScrollListener holder;

    TaskAnimationListener(TaskActivity.TaskScrollListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        holder.activity.titleLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
