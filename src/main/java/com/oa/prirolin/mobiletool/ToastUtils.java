package com.oa.prirolin.mobiletool;

import com.oa.prirolin.util.UiThreadRunner;

/**
 * Short toasts shown through the application context, for callers that hold no context of their
 * own. Call them on the main thread.
 */
public class ToastUtils {

    public static void showBottomMessage(String text) {
        com.oa.prirolin.util.ToastUtils.showToastWithGravity(UiThreadRunner.getContext(), 0, text, 80);
    }

    public static void showCenterMessage(String text) {
        com.oa.prirolin.util.ToastUtils.showToastWithGravity(UiThreadRunner.getContext(), 0, text, 17);
    }

    public static void showToastResource(int resId) {
        com.oa.prirolin.util.ToastUtils.showShortToast(UiThreadRunner.getContext(), resId);
    }
}
