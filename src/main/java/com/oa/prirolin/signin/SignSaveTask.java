/*
 * Runs on the UI thread with a freshly fetched sign-info response and hands the raw text and the
 * callback's forceRefresh flag to the page's applySignInfo.
 */
package com.oa.prirolin.signin;

import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.account.AccountManager;

class SignSaveTask implements Runnable {
    final SignInfoCallback callback;
    final String signInfos;

    SignSaveTask(SignInfoCallback callback, String signInfos) {
        this.callback = callback;
        this.signInfos = signInfos;
    }

    @Override
    public void run() {
        SignInfoCallback signCallback = this.callback;
        signCallback.signPage.applySignInfo(this.signInfos, signCallback.forceRefresh);
        // Checked after applySignInfo has run. When the page's signInfo reports signed-today as 1,
        // the current time in milliseconds is stored under sign_ plus the account id, the key
        // SignResultTask also writes.
        if (this.callback.signPage.signInfo != null && this.callback.signPage.signInfo.getIsSignToday() == 1) {
            Setting.saveParam(UiThreadRunner.getContext(), "sign_" + AccountManager.getInstance(null).getAccid(), System.currentTimeMillis() + "");
        }
    }
}
