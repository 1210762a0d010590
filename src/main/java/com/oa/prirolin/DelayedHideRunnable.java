/*
 * Runnable, posted with a delay by ShowSuccessAnimRunnable, that hides the activity's
 * shimmerLayout, reached through the chain of owner references.
 */
package com.oa.prirolin;

class DelayedHideRunnable implements Runnable {
    final ShowSuccessAnimRunnable owner;

    DelayedHideRunnable(ShowSuccessAnimRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.owner.callback.owner.activity.shimmerLayout.hide();
    }
}
