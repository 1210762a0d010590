/*
 * Holds the most recent activity through a weak reference, so a finished activity can still be
 * garbage collected. getContext falls back to BaseApplication.getAppContext when no activity was
 * recorded or it has been collected.
 */
package com.oa.prirolin.utils;

import android.app.Activity;
import android.content.Context;

import com.oa.prirolin.application.BaseApplication;

import java.lang.ref.WeakReference;

/**
 * Remembers the screen created last, so code without a screen of its own can reach a context.
 */
public class ActivityHelper {
    private static WeakReference<Activity> last;

    public static void onActivityCreated(Activity activity) {
        // Each call replaces the previous reference, so only the newest activity is tracked.
        last = new WeakReference<>(activity);
    }

    public static Context getContext() {
        Activity activity = last == null ? null : last.get();
        return activity != null ? activity : BaseApplication.getAppContext();
    }
}
