/*
 * Runs on the main thread for the page's share() call. A logged-in user gets the share dialog;
 * otherwise a prompt offers to log in.
 */
package com.oa.prirolin.message;

import cn.sharesdk.customshare.CustomMasterShare;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.util.ConfirmDialog;

class ShareOrLoginRunnable implements Runnable {

    final IntegralActivity.JsBridge bridge;

    ShareOrLoginRunnable(IntegralActivity.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // In the login prompt, Confirm opens the login screen and finishes this activity through
        // LoginDialogClickListener, while Cancel does nothing.
        if (AccountManager.getInstance(bridge.activity).isLoggedIn()) {
            CustomMasterShare dialog = new CustomMasterShare(bridge.activity);
            dialog.show();
        } else {
            ConfirmDialog dlg = new ConfirmDialog(bridge.activity);
            dlg.setMessage2("提示");
            dlg.setMessageHtmlRes(R.string.nologin_tips);
            dlg.setPositiveButton2(bridge.activity.getString(R.string.Confirm), new LoginDialogClickListener(this));
            dlg.setNegativeButton(bridge.activity.getString(R.string.Cancel), new DismissDialogListener(this));
            dlg.show();
        }
    }
}
