/*
 * Static helpers built on the application context and the main-thread Handler supplied by
 * BaseApplication. They cover thread checks, posting work to the UI thread, resource lookups, dp
 * conversion, status-bar tinting through SystemBarHelper, and an id generator. runOnUiThread and
 * showToastOnUi run work inline on the main thread and post it from any other thread.
 */
package com.oa.prirolin.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import com.dorlatra.wnbrowser.R;
import com.miraria.core.StatusBarConfig;
import com.oa.prirolin.application.BaseApplication;

public class UiThreadRunner {
    public static int defaultSize = 100;
    private static int[] backgroundResIds = new int[]{
            R.drawable.bg_tuiguang,
            R.drawable.bg_hot,
            R.drawable.bg_shipping,
            R.drawable.bg_zhuanti,
            R.drawable.bg_tu,
            R.drawable.bg_jian,
            R.drawable.bg_nuan,
            R.drawable.bg_nuan
    };
    /**
     * Copied from defaultSize once at class initialization; later changes to defaultSize do not
     * update it.
     */
    public static int fallbackSize = defaultSize;
    private static int invalidId = -1;
    private static int priority = 1;

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    public static Handler getHandler() {
        return BaseApplication.getMainHandler();
    }

    public static int getMainTid() {
        return BaseApplication.getMainThreadId();
    }

    public static boolean isMainThread() {
        return UiThreadRunner.getMainTid() == Process.myTid();
    }

    public static int dpToPx(int i) {
        // Multiplies by display density and rounds half up: 10dp at density 2.75 gives 27.5, plus
        // 0.5 is 28.0, truncated to 28.
        double d = (double) (i * UiThreadRunner.getContext().getResources().getDisplayMetrics().density);
        return (int) (d + 0.5d);
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; from other threads it is
        // only queued and runs later.
        if (UiThreadRunner.isMainThread()) {
            runnable.run();
        } else {
            UiThreadRunner.getHandler().post(runnable);
        }
    }

    public static String getStringRes(int i) {
        return UiThreadRunner.getContext().getResources().getString(i);
    }

    public static void postDelayed2(Runnable runnable, long j) {
        UiThreadRunner.getHandler().postDelayed(runnable, j);
    }

    public static void removeCallbacks2(Runnable runnable) {
        UiThreadRunner.getHandler().removeCallbacks(runnable);
    }

    public static int getColorRes(int i) {
        return UiThreadRunner.getContext().getResources().getColor(i);
    }

    public static void showToastOnUi(Context context, String str) {
        UiThreadRunner.runOnUiThread(new ToastRunnable(context, str));
    }

    public static boolean isNotAllSameChar(String str) {
        if (TextUtils.isEmpty(str) || str.length() < 3) {
            return false;
        }
        int i = 0;
        // Counts adjacent equal pairs: aaa has 2, which equals length minus one, so it returns
        // false, while aab has 1 and returns true.
        for (int i2 = 0; i2 < str.length() - 1; i2++) {
            if (str.charAt(i2) == str.charAt(i2 + 1)) {
                i++;
            }
        }
        return i != str.length() - 1;
    }

    public static void useDefaultStatusBar(Activity activity) {
        SystemBarHelper.setStatusBar(activity, false, -11359003);
    }

    public static StatusBarConfig applyStatusBarColor(Activity paramActivity, int paramInt) {
        SystemBarHelper.setStatusBar(paramActivity, true, paramInt);
        // Always returns null; only the SystemBarHelper call has an effect.
        return null;
    }

    public static void setStatusBarTint(Activity paramActivity, int paramInt, boolean paramBoolean) {
        SystemBarHelper.setStatusBar(paramActivity, !paramBoolean, paramInt);
    }

    public static String generateUniqueId(String str) {
        // Keeps the input unless it is empty, shorter than three characters, or one repeated
        // character. Otherwise it returns the current millis followed by a random number from 100
        // to 999.
        return UiThreadRunner.isNotAllSameChar(str) ? str : new StringBuffer().append(System.currentTimeMillis()).append((int) ((Math.random() * 900.0d) + 100.0d)).toString();
    }
}
