/*
 * Installs the downloaded file when clicked, taking the context and file from the DownloadCallback
 * that set it up after a successful download.
 */
package com.oa.prirolin.util;

import android.view.View;

import com.oa.prirolin.DownLoadService;

class DownloadClickListener implements View.OnClickListener {
    final DownloadCallback downloadInfo;

    DownloadClickListener(DownloadCallback info) {
        downloadInfo = info;
    }

    @Override
    public void onClick(View v) {
        DownLoadService.installApk(downloadInfo.context, downloadInfo.file);
    }
}
