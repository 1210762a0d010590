/*
 * Handles the system download-complete broadcast for downloads started from ads. The download id
 * is matched to its News through DownloadTracker; downloads the tracker does not know are ignored.
 * For a known one it reports DOWNLOAD_FINISH, shows a toast, starts the package installer on the
 * downloaded file and reports INSTALL_START.
 */
package com.gx.dfttsdk.sdk.news.business.broadcast.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.gx.dfttsdk.news.core_framework.config.SdkConfig;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.statics.help.AdsStatisticsHelp;
import com.gx.dfttsdk.sdk.news.common.base.utils.ToastUtils;

public class DownLoadCompleteReceiver extends BroadcastReceiver {

    // 打开安装包
    private void openCompletedDownload(Context ctx, long downloadApkId) {
        if (ctx == null) {
            return;
        }

        DownloadManager downManager = (DownloadManager) ctx.getSystemService(Context
                .DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadApkId);
        Cursor c = downManager.query(query);
        if (c.moveToFirst()) {
            // 获取文件路径, 打开文件
            String fileName = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            if (fileName != null) {
                // The stored value is a plain path, so the file scheme is prefixed to make a URI
                // the installer intent can carry.
                openApkInstaller(ctx, Uri.parse("file://" + fileName));
            }
        }
    }

    private void openApkInstaller(Context context, Uri fileUri) {
        if (context == null || fileUri == null) {
            return;
        }

        Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from the application context, which is not an
        // activity and has no task of its own.
        installApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This MIME type is what routes the intent to the system package installer.
        installApkIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        context.getApplicationContext().startActivity(installApkIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ObjectUtils.isEmpty(intent)) {
            return;
        }

        String action = intent.getAction();
        if (StringUtils.isEmpty(action)) {
            return;
        }

        DownloadTracker tracker = DownloadTracker.getInstance();
        if (ObjectUtils.isEmpty(tracker)) {
            return;
        }

        switch (action) {
            // download complete
            case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                // Falls back to -1 when the broadcast carries no id; the tracker lookup then
                // decides whether anything is done.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Logger.verbose("ACTION_DOWNLOAD_COMPLETE--downloadId>>" + downloadId);
                News completeNews = tracker.findNews(downloadId);
                if (!ObjectUtils.isEmpty(completeNews)) {
                    AdsStatisticsHelp.reportAdOperate(completeNews, AdsStatisticsHelp.AdsOperateEnum.DOWNLOAD_FINISH);

                    ToastUtils.show(context, "下载任务已经完成:" + SdkConfig.getInstance().getAppName());
                    openCompletedDownload(context, downloadId);

                    // Reported right after the installer is requested, even when
                    // openCompletedDownload found no file and returned without starting anything.
                    AdsStatisticsHelp.reportAdOperate(completeNews, AdsStatisticsHelp.AdsOperateEnum.INSTALL_START);
                }
                break;
            default:
                break;
        }

    }

}
