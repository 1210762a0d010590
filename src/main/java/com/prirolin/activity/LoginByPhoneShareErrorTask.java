/*
 * Runnable that shows a ShareSDK platform failure in a ConfirmDialog on the phone login screen,
 * listing the platform, the action code and the throwable, with a single Cancel button.
 */
package com.prirolin.activity;

import cn.sharesdk.framework.Platform;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ConfirmDialog;

// Runnable to show the platform error details in the login by phone screen.
class LoginByPhoneShareErrorTask implements Runnable {

    final LoginByPhoneActivity activity;
    final Platform platform;
    final int action;
    final Throwable throwable;

    LoginByPhoneShareErrorTask(LoginByPhoneActivity activity, Platform platform, int action,Throwable throwable) {
        this.activity = activity;
        this.platform = platform; this.action = action; this.throwable = throwable;

    }

    @Override
    public void run() {
        ConfirmDialog dlg = new ConfirmDialog(activity);
        // Because toString is called on both platform and throwable, neither may be null when the
        // task runs; the action appears as its raw int value.
        dlg.setMessageHtml(
                "Platform = " + platform.toString() +
                        "\n" +
                        "action = " + action +
                        "\n" +
                        "Throwable = " + throwable.toString());
        // The cancel listener's onClick is empty, so the button adds nothing beyond the dialog's
        // own behavior.
        dlg.setNegativeButton(activity.getString(R.string.Cancel),
                new LoginByPhoneShareErrorCancelListener(this));
        dlg.show();
    }
}
