/*
 * Runs on the UI thread after a failed sign request. It closes the page's loading dialog if it is
 * showing, then shows the network error message.
 */
package com.oa.prirolin.signin;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ToastUtils;

class NetErrorTask implements Runnable {

    final SignCallback owner;

    NetErrorTask(SignCallback signCallback) {
        this.owner = signCallback;
    }

    @Override
    public void run() {
        // The null check covers a page where no loading dialog was created.
        if (owner.owner.loadingDialog != null && owner.owner.loadingDialog.isShowing()) {
            owner.owner.loadingDialog.dismiss();
        }
        ToastUtils.showShortMessage(owner.owner.context, owner.owner.context.getString(R.string.net_error));
    }
}
