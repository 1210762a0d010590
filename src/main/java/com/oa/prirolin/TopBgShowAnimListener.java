/*
 * Hides the task screen's title line when the top background's show animation ends; start and
 * cancel do nothing, so a cancelled animation leaves the title line as it was.
 */
package com.oa.prirolin;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Listener of the top background's show animation. It takes the place of TaskAnimationListener on
 * the shared animator, so the title line stays hidden once the background is back.
 */
class TopBgShowAnimListener implements ViewPropertyAnimatorListener {
    final TaskActivity.TaskScrollListener holder;

    TopBgShowAnimListener(TaskActivity.TaskScrollListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        // The activity is reached through the scroll listener this listener was built with.
        holder.activity.titleLine.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
