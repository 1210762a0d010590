/*
 * Runnable holding only the request callback; it reads the net_error text through the callback's
 * activity, so the message is resolved from that activity's resources when the task runs.
 */
package com.prirolin.activity;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.ToastUtils;

 /**
  * Shows a centered network-error toast for pay-way requests; posted to the UI thread.
  */
 class PayWayNetErrorToastTask implements Runnable {
         final PayWayRequestCallback listener;

        PayWayNetErrorToastTask( PayWayRequestCallback listener ) {
            this.listener = listener;
        }

        @Override
        public void run() {
            ToastUtils.showCenterMessage(listener.activity.getString(R.string.net_error));
        }
    }
