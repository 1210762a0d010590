/*
 * Two static helpers over Android's ActivityManager and PackageManager, both keyed on the app's
 * own package name.
 */
package com.gx.dfttsdk.sdk.push.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * The host app as a whole: whether it is in the foreground, and the intent that starts it (its launcher activity).
 */
public class AppLauncher {

    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or no process list counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches only the process named after the package, the app's main process; when it is
            // not listed the result is false.
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; an app that is visible but lower in
                // importance gives false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** The launcher activity's intent, brought to the front if the app runs; null when the app has none. */
    public static Intent launchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK is needed to start an activity from outside an activity, such as from a
            // notification; RESET_TASK_IF_NEEDED brings a running app's task to the front as the
            // launcher does.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        return intent;
    }
}
