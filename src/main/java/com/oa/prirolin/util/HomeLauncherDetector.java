/*
 * Finds which installed home-screen activity, if any, the user has chosen as the preferred
 * launcher, and opens the lock screen activity when its setting is on. The constructor queries the
 * activities matching a MAIN intent with the HOME and DEFAULT categories once, and keeps that list
 * and its size. getDefaultLauncher walks that cached list. showLockScreen checks the toggle, calls
 * getDefaultLauncher, then sends a pending intent for LockActivity.
 */
package com.oa.prirolin.util;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.prirolin.activity.LockActivity;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class HomeLauncherDetector {
    private PackageManager packageManager;
    private Context context;
    private List<ResolveInfo> launcherActivities;
    /**
     * Built only in the constructor, from the home intent's action and categories plus DEFAULT.
     */
    private IntentFilter homeFilter;
    /**
     * Size of launcherActivities taken at construction; getDefaultLauncher bounds its loop by it,
     * so launchers installed after this object is built are not seen.
     */
    private int launcherCount;

    public HomeLauncherDetector(Context context) {
        Intent homeIntent = new Intent("android.intent.action.MAIN", null);
        homeIntent.addCategory("android.intent.category.HOME");
        homeIntent.addCategory("android.intent.category.DEFAULT");
        this.context = context;
        this.packageManager = this.context.getPackageManager();
        // Queried once here; every later call works on this list.
        this.launcherActivities = this.packageManager.queryIntentActivities(homeIntent, 0);
        this.launcherCount = this.launcherActivities.size();
        this.homeFilter = new IntentFilter();
        if(homeIntent.getAction() != null) {
            this.homeFilter.addAction(homeIntent.getAction());
        }

        Set<String> categories = homeIntent.getCategories();
        if(context != null) {
            Iterator<String> iterator = categories.iterator();

            while(iterator.hasNext()) {
                String category = iterator.next();
                this.homeFilter.addCategory(category);
            }
        }

        this.homeFilter.addCategory("android.intent.category.DEFAULT");
    }

    @SuppressLint({"WrongConstant"})
    public void showLockScreen() {
        // The toggle is stored as text and turned into a boolean; AppConfig.lockScreenEnabled is
        // the default when nothing has been saved.
        if(!SettingParser.toBoolean(Setting.getBooleanParam(this.context, "lock_screen_toggle", AppConfig.lockScreenEnabled))) {
            return;
        }

        this.getDefaultLauncher();
        Intent i = new Intent(this.context, LockActivity.class);
        i.setAction("android.intent.action.MAIN");
        i.putExtra("from_home", "extra_home");
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that may not be an
        // Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and flags 0, an existing matching PendingIntent is returned as it is
        // rather than rebuilt.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this.context, 0, i, 0);

        try {
            // Sending fails with CanceledException if the pending intent was cancelled; that is
            // only logged.
            mPendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the first listed home activity whose package has preferred-activity records,
     * provided those records include a HOME filter; otherwise null, also for an empty list.
     * Example: launchers A and B with only B chosen as preferred: A's query yields no components,
     * B's yields one component with a HOME filter, so B's ResolveInfo is returned.
     */
    public ResolveInfo getDefaultLauncher() {
        ArrayList homeFilters = new ArrayList();
        ResolveInfo resolveInfo = null;

        for(int i = 0; i < this.launcherCount; ++i) {
            resolveInfo = (ResolveInfo)this.launcherActivities.get(i);
            ArrayList components = new ArrayList();
            // Reset on each pass, so only the filters of the package that stops the loop are
            // checked below.
            homeFilters = new ArrayList();
            this.packageManager.getPreferredActivities(homeFilters, components, resolveInfo.activityInfo.packageName);
            if(components.size() > 0) {
                break;
            }
        }

        for(int i = 0; i < homeFilters.size(); ++i) {
            IntentFilter homeFilter = (IntentFilter)homeFilters.get(i);
            if(homeFilter.hasCategory("android.intent.category.HOME")) {
                return resolveInfo;
            }
        }

        return null;
    }
}
