/*
 * Task that scrolls StackViewActivity to a position and focuses it; the position is fixed at
 * construction, so it does not change if the task runs later.
 */
package com.oa.prirolin;

class StackViewUpdateRunnable implements Runnable {

    final StackViewActivity activity;
    final int position;

    StackViewUpdateRunnable(StackViewActivity stackViewActivity, int i) {
        activity = stackViewActivity;
        position = i;
    }

    @Override
    public void run() {
        activity.scrollToAndFocus(position);
    }
}
