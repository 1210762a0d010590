/*
 * Forwards to com.oa.prirolin.util.ToastUtils with the context from UiThreadRunner.getContext().
 * Callers pass only the text or a string resource id, and every message uses the short duration,
 * at the bottom or the centre.
 */
package com.oa.prirolin.mobiletool;

import android.view.Gravity;
import android.widget.Toast;

import com.oa.prirolin.util.UiThreadRunner;

/**
 * Short toasts shown through the application context, for callers that hold no context of their
 * own. Call them on the main thread.
 */
public class ToastUtils {

    public static void showBottomMessage(String text) {
        com.oa.prirolin.util.ToastUtils.showToastWithGravity(UiThreadRunner.getContext(), Toast.LENGTH_SHORT, text, Gravity.BOTTOM);
    }

    public static void showCenterMessage(String text) {
        com.oa.prirolin.util.ToastUtils.showToastWithGravity(UiThreadRunner.getContext(), Toast.LENGTH_SHORT, text, Gravity.CENTER);
    }

    public static void showToastResource(int resId) {
        com.oa.prirolin.util.ToastUtils.showShortToast(UiThreadRunner.getContext(), resId);
    }
}
