/*
 * Installs the file at the stored path when a dialog button is pressed, then dismisses the dialog.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.content.DialogInterface;

import com.oa.prirolin.DownLoadService;

import java.io.File;

final class InstallClickListener implements DialogInterface.OnClickListener {
    final String path;
    final Context context;

    InstallClickListener(String filePath, Context context) {
        this.path = filePath;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface d, int index) {
        // A new File is built from the path on each click; its existence is not checked here.
        DownLoadService.installApk(this.context, new File(this.path));
        d.dismiss();
    }
}
