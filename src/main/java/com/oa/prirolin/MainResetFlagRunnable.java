/*
 * Sets MainActivity's screenshotTaken flag back to false when the runnable executes.
 */
package com.oa.prirolin;

class MainResetFlagRunnable implements Runnable {
    final MainActivity activity;

    MainResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.screenshotTaken = false;
    }
}
