/*
 * Captures the failed authorisation's platform, action code and throwable at construction so that
 * run() can show them later; the dialog has no positive button.
 */
package com.prirolin.activity;

import cn.sharesdk.framework.Platform;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ConfirmDialog;

/**
 * Runnable that shows the WeChat authorisation error details on the bind screen.
 */
class ShowErrorDialogTask implements Runnable {

    final WechatBindActivity activity;
    final Platform platform;
    final int action;
    final Throwable throwable;

    ShowErrorDialogTask(WechatBindActivity activity, Platform platform, int action, Throwable throwable) {
        this.activity = activity;
        this.platform = platform;
        this.action = action;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        ConfirmDialog dlg = new ConfirmDialog(activity);
        // Values are joined by string concatenation, so objects appear through toString and a null
        // throwable prints as null.
        dlg.setMessageHtml(
                "Platform = " + platform +
                        "\n" +
                        "action = " + action +
                        "\n" +
                        "Throwable = " + throwable);
        // The only button closes the dialog and does nothing else.
        dlg.setNegativeButton(activity.getString(R.string.Cancel),
                new EmptyDialogListener(this));
        dlg.show();
    }
}
