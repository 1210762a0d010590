/*
 * Bridges the end of the rope fade to RedPkgFloatManager.open() through CardAnimatorListener's
 * owner field. Only onAnimationEnd acts, so a cancelled fade never opens the packet.
 */
package com.oa.prirolin.activity.task;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * The string faded after the red packet flew out: the packet opens.
 */
class TaskDoneAnimListener implements ViewPropertyAnimatorListener {

    final CardAnimatorListener owner;

    TaskDoneAnimListener(CardAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        owner.owner.open();
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
