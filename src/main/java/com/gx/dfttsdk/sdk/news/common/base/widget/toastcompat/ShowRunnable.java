/*
 * Handler task that adds its toast's view to the window, re-adding it if already attached.
 */
package com.gx.dfttsdk.sdk.news.common.base.widget.toastcompat;

class ShowRunnable implements Runnable {

    final CustomToast toast;

    ShowRunnable(CustomToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.addToWindow();
    }
}
