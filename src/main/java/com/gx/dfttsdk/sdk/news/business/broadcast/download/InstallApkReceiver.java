/*
 * Reports when an app downloaded from an ad finishes installing. Package-added and
 * package-replaced broadcasts give a package name, which DownloadTracker maps to download ids and
 * then to the News that started the download; INSTALL_FINISH is reported for that News. Package
 * removal is only logged.
 */
package com.gx.dfttsdk.sdk.news.business.broadcast.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.statics.help.AdsStatisticsHelp;

import java.util.LinkedList;

public class InstallApkReceiver extends BroadcastReceiver {

    /**
     * Uses the last id in the tracker's list for this package, so if the package was downloaded
     * several times, only the News for that final entry is reported.
     */
    private void reportInstallFinish(Context ctx, String packageName) {
        if (ctx == null || StringUtils.isEmpty(packageName)) {
            return;
        }

        DownloadTracker tracker = DownloadTracker.getInstance();
        if (ObjectUtils.isEmpty(tracker)) {
            return;
        }

        LinkedList<Long> downloadIds = tracker.findDownloadIds(packageName);
        if (!ObjectUtils.isEmpty(downloadIds)) {
            News news = tracker.findNews(downloadIds.getLast());
            if (!ObjectUtils.isEmpty(news)) {
                AdsStatisticsHelp.reportAdOperate(news, AdsStatisticsHelp.AdsOperateEnum.INSTALL_FINISH);
            }

        }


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

        String packageName;
        switch (action) {
            // package added
            case Intent.ACTION_PACKAGE_ADDED:
                // Package broadcasts carry a package-scheme URI whose scheme-specific part is the
                // bare package name.
                packageName = intent.getData().getSchemeSpecificPart();
                Logger.verbose("ACTION_PACKAGE_ADDED--packageName>>" + packageName);
                reportInstallFinish(context, packageName);
                break;
            // package removed
            case Intent.ACTION_PACKAGE_REMOVED:
                packageName = intent.getData().getSchemeSpecificPart();
                Logger.verbose("ACTION_PACKAGE_REMOVED--packageName>>" + packageName);

                break;
            // package replaced
            case Intent.ACTION_PACKAGE_REPLACED:
                // A reinstall over an existing copy counts as finishing the install, the same as a
                // fresh add.
                packageName = intent.getData().getSchemeSpecificPart();
                Logger.verbose("ACTION_PACKAGE_REPLACED--packageName>>" + packageName);
                reportInstallFinish(context, packageName);
                break;
            default:
                break;
        }

    }

}
