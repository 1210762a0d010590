/*
 * Runnable posted by CheckUrlTask when the download check fails; shows a short download-error
 * toast using the panel's activity.
 */
package com.oa.prirolin.view;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ToastUtils;

class ShowDownloadErrorTask implements Runnable {
    final CheckUrlTask owner;

    ShowDownloadErrorTask(final CheckUrlTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(this.owner.callback.webViewPanel.activity, R.string.download_error);
    }
}
