/*
 * Shows the net_error string resource as a bottom toast after a failed income request, resolving
 * the text through the callback's activity when the task runs.
 */
package com.oa.prirolin;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.ToastUtils;

class NetErrorToastRunnable implements Runnable {

    final IncomeResponseCallback holder;

    NetErrorToastRunnable(IncomeResponseCallback incomeResponseCallback) {
        holder = incomeResponseCallback;
    }

    @Override
    public void run() {
        ToastUtils.showBottomMessage(holder.activity.getString(R.string.net_error));
    }
}
