/*
 * Runnable that pops in the activity's moreCoinsView from zero scale while shrinking the progress
 * bar, both over 400 ms. It then posts DelayedHideRunnable on the activity's handler, which hides
 * the shimmer layout three seconds later.
 */
package com.oa.prirolin;

import android.view.View;

class ShowSuccessAnimRunnable implements Runnable {
    final ListenerWrapper owner;

    ShowSuccessAnimRunnable(ListenerWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.callback.owner.activity.moreCoinsView.setScaleX(0.0f);
        owner.owner.callback.owner.activity.moreCoinsView.setScaleY(0.0f);
        owner.owner.callback.owner.activity.moreCoinsView.setVisibility(View.VISIBLE);
        owner.owner.callback.owner.activity.moreCoinsView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(400L).start();
        owner.owner.callback.owner.activity.progressBar.animate().scaleX(0.0f).scaleY(0.0f).setDuration(400L).start();
        owner.owner.callback.owner.activity.mHandler.postDelayed(new DelayedHideRunnable(this), 3000L);
    }
}
