/*
 * Caches app-wide facts read from a Context: a weak reference to it, the package's version code
 * and name, and a develop-mode flag taken from a boolean resource. obtainAppInfo fills these in
 * order. The static getters return whatever was last stored, so they give 0, null and false until
 * it runs.
 */
package com.lornelia.base.components;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lornelia.gamestream.core.R;

import java.lang.ref.WeakReference;

/**
 * Description: 记载程序的版本信息，以及context地址
 */
public class AppInfo {
    private final static String TAG = "AppInfo";
    private static WeakReference<Context> mContext;// 软件的全局Context
    private static int mVersionCode;// 在AndroidManifest里定义的version_code
    private static String mVersionName;// 在AndroidManifest里定义的version_name
    private static boolean mDevelopMode = false;// 是否是开发模式
    private static boolean mIsPreReleaseMode = false;// 是否是预发布模式

    public static Context getContext() {
        // Throws if obtainAppInfo has not run, because mContext is still null. Afterwards it
        // returns null once the Context has been garbage collected, since only a weak reference is
        // kept.
        return mContext.get();
    }

    // 返回versionCode
    public static int getVersionCode() {
        return mVersionCode;
    }

    // 返回versionName
    public static String getVersionName() {
        return mVersionName;
    }

    public static boolean isDevelopMode() {
        return mDevelopMode;
    }

    public static boolean isPreReleaseMode() {
        return mIsPreReleaseMode;
    }

    public static void obtainAppInfo(Context context) {
        setContext(context);
        // Version code and name each use their own package lookup; a failed lookup is logged and
        // leaves the earlier value in place.
        setVersionCode(context);
        setVersionName(context);
        setDevelopMode(context);
    }

    private static void setContext(Context context) {
        mContext = new WeakReference<>(context);
    }

    private static void setDevelopMode(Context context) {
        // A null Context yields false instead of reading the resource.
        if (context == null) {
            mDevelopMode = false;
        } else {
            boolean debug = context.getResources().getBoolean(R.bool.dl_isDevelopMode);
            mDevelopMode = debug;
        }
    }

    private static void setVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 16384);
            mVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    private static void setVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 16384);
            mVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
