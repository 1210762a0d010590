package com.prirolin.activity;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.ToastUtils;

// A runnable to show net error toast upon account request error.
class AccountNetErrorToastTask implements Runnable {

    final UserCenterInfoCallback holder;

    AccountNetErrorToastTask(UserCenterInfoCallback holder) { this.holder = holder; }

    @Override
    public void run() {
        // Runs on the UI thread because a toast needs it. The message comes from the activity's
        // resources.
        ToastUtils.showCenterMessage(this.holder.activity.getString(R.string.net_error));
    }
}
