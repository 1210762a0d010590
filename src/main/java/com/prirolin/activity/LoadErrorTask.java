/*
 * Runs with a MessageFetchCallback as owner and shows a short tx_fail_loading toast on the owner's
 * activity; it changes no views.
 */
package com.prirolin.activity;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ToastUtils;

/**
 * Tells of a failed message fetch.
 */
class LoadErrorTask implements Runnable {
    final MessageFetchCallback owner;

    LoadErrorTask(MessageFetchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showShortMessage(owner.activity, owner.activity.getString(R.string.tx_fail_loading));
    }
}
