/*
 * Checks a remote version endpoint, then helps the user download and install an APK. checkVersion
 * stops when there is no network, and otherwise posts an empty form to versionUrl and hands the
 * reply to VersionCheckCallback. showUpdateDialog wires both buttons to listeners that share the
 * primtive flag. downloadOrInstall either reuses a download directory keyed by the link's MD5 or
 * starts a DownloadTask into it.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.DownLoadService;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.control.EventHub;
import com.oa.prirolin.control.DownloadTask;
import com.oa.prirolin.mobiletool.NetworkHelper;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.codec.digest.DigestUtils;

public class AppUpdater {
    public static String versionUrl = "http://www.update-host.example/api/GetVersion.aspx";
    public static String latestVersion;
    public static String updateUrl;

    static void promptDownload(Context context, String url) {
        // Any file left at this URL's download path is removed first, so every download writes a
        // new copy.
        File file = new File(JsonUtils.getDownloadPath(url));
        if (file.exists()) {
            file.delete();
        }
        // On Wi-Fi the download starts without asking; on any other connection the user must
        // confirm; with no network nothing happens.
        if (NetworkHelper.isWifiConnected(context)) {
            JsonUtils.startDownload(url, context);
        } else if (NetworkHelper.isNetworkAvailable(context)) {
            try {
                // Errors from the dialog are swallowed. ConfirmDialog.show casts the context to
                // Activity, so a non-Activity context ends up in the catch.
                ConfirmDialog confirmDialog = new ConfirmDialog(context,true);
                confirmDialog.setMessageRes(R.string.Tips);
                confirmDialog.setMessageHtmlRes(R.string.no_wifi);
                confirmDialog.setPositiveButton2(context.getString(R.string.Confirm), new MobileDataConfirmListener(url, context));
                confirmDialog.setNegativeButton(context.getString(R.string.Cancel), new NoOpDialogClickListener());
                confirmDialog.show();
            } catch (Exception e1) {
            }

            // This is cleared as soon as the dialog is shown, not when the user answers, and only
            // on the mobile-data branch.
            MainActivity.pendingUrl = null;
        }
    }

    private static void requestVersion(final Context context, final boolean check, final boolean update) {
        HashMap arrayMap = new HashMap();
        // The empty map means the request carries no parameters, and only the update flag reaches
        // the callback.
        NetworkHelper.postRequest(context, versionUrl, arrayMap, String.class, false, false,
                new VersionCheckCallback(context, update));
    }

    /**
     * One flag serves as both update and check.
     */
    public void checkUpdate(final Context context, final boolean b) {
        checkVersion(context, b, b);
    }

    public static void checkVersion(final Context context, final boolean update, final boolean check) {
        // When offline, the user sees a toast only if update is true; otherwise the check ends
        // silently.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            if (update) {
                ToastUtils.showShortToast(context, R.string.tx_fail_loading);
            }
        } else {
            AppUpdater.requestVersion(context, check, update);
        }
    }

    public static PackageInfo getPackageInfo3(Context context, String pkgName) {
        PackageInfo pkgInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            pkgInfo = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Returns null when the package is not installed.
        return pkgInfo;
    }

    public static void showUpdateDialog(Context context, String version, final String link, final boolean primtive) {
        final UpdateDialog dialog = new UpdateDialog(context, !primtive);
        dialog.setDescription(context.getString(R.string.new_version, new Object[] {version}));
        dialog.setCancelListener(new DialogDismissClickListener(dialog, primtive, context));

        dialog.setConfirmListener(new DialogActionClickListener(primtive, context, link, dialog));

        dialog.show();
    }

    public static void downloadOrInstall(final Context context, String link, final UpdateDialog dialog) {
        dialog.resetDownloadState();
        // Each link gets its own hidden directory, apkDir + "/." + the 32 hex digits of the link's
        // MD5, so repeated calls for one link find the same files.
        String digest = DigestUtils.md5Hex(link);
        String saveDir = AppConfig.apkDir + "/." + digest;
        File saveDirFile = new File(saveDir);
        File[] files = saveDirFile.listFiles();
        // Any file in that directory counts as a finished download, so the directory itself goes
        // to installApk and nothing is downloaded again.
        if ((saveDirFile.exists()) && (files != null) && (files.length > 0)) {
            dialog.showInstall();
            DownLoadService.installApk(context, saveDirFile);
        } else {
            new DownloadTask(context, link, "", saveDir, new DownloadCallback(dialog, context, saveDirFile, link))
                    .setEventListener(new DownloadInstallAction(new EventHub(), context, saveDirFile));
        }
    }
}
