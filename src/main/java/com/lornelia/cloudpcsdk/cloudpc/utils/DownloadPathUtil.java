/*
 * Returns the download folder path with a trailing separator, creating the folder if needed and
 * falling back to internal storage.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.content.Context;
import android.os.Environment;

import com.lornelia.base.components.AppInfo;

import java.io.File;

/**
 * Where the SDK saves its downloads: the app's download folder, ending in a separator.
 */
public class DownloadPathUtil {

    public static String getDownloadDir() {
        Context context = AppInfo.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, so a folder under
        // internal files is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        // The result of mkdirs is not checked; it is also false when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
