/*
 * Restarts the download-or-install step with the same context, URL and dialog that the failed
 * download used.
 */
package com.oa.prirolin.util;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final DownloadCallback downloadInfo;

  RetryClickListener(DownloadCallback info) {
    downloadInfo = info;
  }

  @Override
  public void onClick(View v) {
    AppUpdater.downloadOrInstall(this.downloadInfo.context, this.downloadInfo.url, this.downloadInfo.dialog);
  }
}
