/*
 * Shows the long network-error toast through the activity of the controller that owns the invite
 * callback. It is posted to the UI thread when the invite request fails.
 */
package com.oa.prirolin.activity.task;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ToastUtils;

class NetErrorRunnable implements Runnable {


    @Override
    public void run() {
        ToastUtils.showLongToast(owner.owner.activity, R.string.net_error);
    }

    final InviteRequestCallback owner;
    NetErrorRunnable(InviteRequestCallback inviteRequestCallback) {
        owner = inviteRequestCallback;
    }
}
