/*
 * Handler task that removes its toast's view and, if that toast heads the queue, dequeues it.
 */
package com.gx.dfttsdk.sdk.news.common.base.widget.toastcompat;

class HideRunnable implements Runnable {

    final CustomToast toast;

    HideRunnable(CustomToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.removeFromWindow();
    }
}
