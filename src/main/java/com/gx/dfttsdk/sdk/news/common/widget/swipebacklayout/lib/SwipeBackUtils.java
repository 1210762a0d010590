package com.gx.dfttsdk.sdk.news.common.widget.swipebacklayout.lib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * 右滑返回用到的窗口设置
 */
public class SwipeBackUtils {

    private SwipeBackUtils() {
    }

    /** 窗口背景透明，滑动时能看到下层页面 */
    public static void convertActivityToTranslucent(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.setTranslucent(true);
    }

    /** 窗口恢复不透明 */
    public static void convertActivityFromTranslucent(Activity activity) {
        activity.setTranslucent(false);
    }
}
