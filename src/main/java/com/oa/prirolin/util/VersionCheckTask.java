/*
 * Applies a fetched VersionInfo. It records the latest version and memo in AppUpdater and stores
 * requNewVerson, then compares the server version code with the installed one. It shows the update
 * dialog on a mismatch, or a no-update toast when checker.forceUpdate is set.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.VersionInfo;
import com.oa.prirolin.mobiletool.Setting;

class VersionCheckTask implements Runnable {
    final VersionCheckCallback checker;
    final VersionInfo versionInfo;

    VersionCheckTask(VersionCheckCallback callback, VersionInfo info) {
        checker = callback;
        versionInfo = info;
    }

    @Override
    public void run() {
        AppUpdater.latestVersion = versionInfo.getVersion();
        String latestVersionCode = versionInfo.getVersionCode();
        // The memo is both stored in AppUpdater.updateUrl and passed as the dialog text.
        String memo = AppUpdater.updateUrl = versionInfo.getVersionMemo();
        boolean mustUpdate = versionInfo.isMustUpdate();
        if(mustUpdate){
            // A mandatory update clears requNewVerson; otherwise it holds the current time in
            // millis.
            Setting.saveParam(checker.context, "requNewVerson", "");
        }else{
            Setting.saveParam(checker.context, "requNewVerson", "" + System.currentTimeMillis());
        }
        Context context = checker.context;
        PackageInfo packageInfo = AppUpdater.getPackageInfo3(context,context.getPackageName());
        String localVersion = "";
        if (packageInfo != null)
            localVersion += packageInfo.versionCode;
        if (TextUtils.isEmpty(latestVersionCode) || TextUtils.isEmpty(localVersion)) {
            return;
        }
        // Codes are compared as strings for equality only, so any difference, even a lower server
        // code, shows the dialog.
        if (latestVersionCode.equals("" + localVersion)) {
            if (checker.forceUpdate) {
                ToastUtils.showShortToast(checker.context, R.string.get_version_noupdate);
            }
        } else {
            AppUpdater.showUpdateDialog(checker.context, memo, versionInfo.getUrl(), mustUpdate);
        }
    }
}
