/*
 * Copies rootView's measured height into BaseApplication.screenHeight2; it must run after layout,
 * because the measured height is 0 until the view is measured.
 */
package com.oa.prirolin;

import com.oa.prirolin.application.BaseApplication;

class MainHeightUpdater implements Runnable {
    final MainActivity activity;

    MainHeightUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseApplication.screenHeight2 = activity.rootView.getMeasuredHeight();
    }
}
