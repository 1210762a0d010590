/*
 * Reads the SignInPage through its callback, so the dialog it dismisses and the signInfo it passes
 * are whatever the page holds when the task runs, not when it was posted.
 */
package com.oa.prirolin.signin;

/**
 * Runs on the UI thread when a sign info request has ended: closes the sign loading dialog and
 * hands the current sign info to the waiting callback, if there is one.
 */
class SignStopTask implements Runnable {
    final SignInfoCallback callback;

    SignStopTask(SignInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SignInPage page = callback.signPage;
        if (page.loadingDialog != null && page.loadingDialog.isShowing()) {
            page.loadingDialog.dismiss();
        }
        // A callback without an activity still gets the dialog closed; only the result is skipped.
        if (callback.activity != null) {
            callback.activity.onResult(page.signInfo);
        }
    }
}
