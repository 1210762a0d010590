/*
 * Shows a message through ToastUtils with a chosen gravity. The resource and plain-text overloads
 * both fall through to the four-argument show, which is the only one that picks a position; the
 * shorter ones always use the bottom.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.view.Gravity;

import com.oa.prirolin.util.ToastUtils;

/**
 * Shows a message in the app's toast layout, at the bottom of the screen or in its center.
 */
public class MessageToast {

    public static void show(Context context, int resId, int duration) {
        // getString resolves the resource first, so resId must name a string resource.
        show(context, context.getString(resId), duration, false);
    }

    public static void show(Context context, String text, int duration) {
        show(context, text, duration, false);
    }

    public static void show(Context context, String text, int duration, boolean center) {
        ToastUtils.showToastWithGravity(context, duration, text, center ? Gravity.CENTER : Gravity.BOTTOM);
    }
}
