/*
 * Reads a package's version through PackageManager, so that a package that is not installed yields
 * "" or 0 instead of an exception.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, as the requests report it.
 */
public class AppUtils {

    /**
     * Flags 0 asks only for the basic PackageInfo; NameNotFoundException becomes null, which both
     * public methods turn into their default.
     */
    private static PackageInfo info(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version name of the package, "" when it isn't installed. */
    public static String getVersion(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        // A null versionName is treated like a missing package and gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version code of the package, 0 when it isn't installed. */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        // Reads the int versionCode field as it is.
        return info == null ? 0 : info.versionCode;
    }
}
