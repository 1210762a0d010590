/*
 * Handler task that runs one pass of the toast queue.
 */
package com.gx.dfttsdk.sdk.news.common.base.widget.toastcompat;

final class NextToastRunnable implements Runnable {

    @Override
    public void run() {
        CustomToast.showNextInQueue();
    }
}
