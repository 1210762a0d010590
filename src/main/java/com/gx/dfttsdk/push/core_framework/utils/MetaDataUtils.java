/*
 * Reads one value from the app's manifest meta-data and always returns it as text.
 */
package com.gx.dfttsdk.push.core_framework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataUtils {

    /** The application's manifest meta-data value under key as text, or "" when there is none. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Non-text values go through String.valueOf, so an integer 5 comes back as "5" and
                // a boolean true as "true".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data
        }
        return "";
    }
}
