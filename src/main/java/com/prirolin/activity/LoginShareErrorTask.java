/*
 * Runnable that reports a ShareSDK platform failure on the main login screen with a ConfirmDialog
 * showing the platform, action code and throwable text, plus a Cancel button.
 */
package com.prirolin.activity;

import cn.sharesdk.framework.Platform;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ConfirmDialog;

// Runnable to show the platform error details in the login screen
class LoginShareErrorTask implements Runnable {

    final LoginActivity activity;
    final Platform platform;
    final int action;
    final Throwable throwable;

    LoginShareErrorTask(LoginActivity activity, Platform platform, int action, Throwable throwable) {
        this.activity = activity;
        this.platform = platform; this.action = action; this.throwable = throwable;
    }

    @Override
    public void run() {
        ConfirmDialog dlg = new ConfirmDialog(activity);
        // Because toString is called on platform and throwable, both must be non-null when the
        // task runs; the action prints as a raw int.
        dlg.setMessageHtml(
                "Platform = " + platform.toString() +
                        "\n" +
                        "action = " + action +
                        "\n" +
                        "Throwable = " + throwable.toString());
        // The Cancel button gets a NoOpConfirmDialogListener built from this task.
        dlg.setNegativeButton(activity.getString(R.string.Cancel),
                new NoOpConfirmDialogListener(this));
        dlg.show();
    }
}
