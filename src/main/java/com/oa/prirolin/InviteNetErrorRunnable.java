/*
 * Shows the network-error toast. The invite verify callback posts this to the UI thread when the
 * request fails.
 */
package com.oa.prirolin;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.ToastUtils;

class InviteNetErrorRunnable implements Runnable {
    final InviteVerifyCallback owner;

    @Override
    public void run() {
        ToastUtils.showToastResource(R.string.net_error);
    }

    InviteNetErrorRunnable(InviteVerifyCallback owner) {
        this.owner = owner;
    }
}
