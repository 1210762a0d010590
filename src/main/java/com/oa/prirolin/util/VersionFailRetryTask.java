/*
 * Runnable that shows a short failed-to-get-version toast, only when the callback is for a forced
 * update; otherwise it does nothing.
 */
package com.oa.prirolin.util;

import com.dorlatra.wnbrowser.R;

class VersionFailRetryTask implements Runnable {
    final VersionCheckCallback callback;

    VersionFailRetryTask(VersionCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if(callback.forceUpdate) {
            ToastUtils.showShortToast(callback.context, R.string.get_version_fail);
        }
    }
}
