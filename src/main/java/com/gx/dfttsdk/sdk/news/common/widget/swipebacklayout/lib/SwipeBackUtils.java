/*
 * Holds a static helper that makes an activity's window opaque again.
 */
package com.gx.dfttsdk.sdk.news.common.widget.swipebacklayout.lib;

import android.app.Activity;

/**
 * 右滑返回用到的窗口设置
 */
public class SwipeBackUtils {

    private SwipeBackUtils() {
    }

    /** 窗口恢复不透明 */
    public static void convertActivityFromTranslucent(Activity activity) {
        activity.setTranslucent(false);
    }
}
