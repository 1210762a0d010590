/*
 * Runnable that SignInfoCallback.onFail queues on the UI thread to show the net_error string as a
 * short toast in the sign-in page's context.
 */
package com.oa.prirolin.signin;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ToastUtils;

class NetErrorToast implements Runnable {
    final SignInfoCallback callback;

    NetErrorToast(SignInfoCallback callback) {
        this.callback = callback;
    }

    public void run() {
        ToastUtils.showShortMessage(this.callback.signPage.context, this.callback.signPage.context.getString(R.string.net_error));
    }
}
