/*
 * Looks up this process among the running app processes and counts only IMPORTANCE_FOREGROUND as
 * foreground. A missing activity manager, a null process list or no matching process all give
 * false.
 */
package com.gx.dfttsdk.sdk.news.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Whether the host app is in the foreground (its process is of foreground importance).
 */
public final class AppStateUtils {

    private AppStateUtils() {
    }

    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == Process.myPid()) {
                // A process that is visible but not of foreground importance, for example, gives
                // false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
