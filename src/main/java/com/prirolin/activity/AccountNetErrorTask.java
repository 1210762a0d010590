/*
 * Shows the network-error message as a centred toast; AccountRequestCallback posts it to the UI
 * thread when the request fails.
 */
package com.prirolin.activity;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.ToastUtils;

 class AccountNetErrorTask implements Runnable {
         final AccountRequestCallback owner;

        AccountNetErrorTask( AccountRequestCallback owner ) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // The text is read through the owner's activity, so it comes from that activity's
            // resources.
            ToastUtils.showCenterMessage(owner.activity.getString(R.string.net_error));
        }
    }
