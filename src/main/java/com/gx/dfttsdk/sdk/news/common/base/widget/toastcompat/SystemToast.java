/*
 * Wraps one platform Toast, created with empty text at construction, and forwards every setter,
 * show and cancel to it. make fills in the text and duration and centers it.
 */
package com.gx.dfttsdk.sdk.news.common.base.widget.toastcompat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * @功能描述 系统Toast
 */

public class SystemToast implements ToastApi {
    private Context context;
    private Toast toast;

    public SystemToast(Context context) {
        this.context = context;
        // Empty text gives a toast with the default layout that setText can later fill.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public static ToastApi make(Context context, String string, long duration) {
        return new SystemToast(context)
                .setText(string)
                .setDuration(duration)
                .setGravity(Gravity.CENTER, 0, 0);
    }

    @Override
    public ToastApi setMargin(float horizontalMargin, float verticalMargin) {
        toast.setMargin(horizontalMargin, verticalMargin);
        return this;
    }

    @Override
    public ToastApi setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public ToastApi setDuration(long duration) {
        // The long is narrowed to int and passed to Toast.setDuration unchanged; unlike
        // CustomToast, no millisecond mapping is done.
        toast.setDuration((int)duration);
        return this;
    }

    @Override
    public ToastApi setView(View view) {
        toast.setView(view);
        return this;
    }

    @Override
    public ToastApi setText(String message) {
        toast.setText(message);
        return this;
    }

    @Override
    public void show() {
        if (toast != null) {
            toast.show();
        }
    }

    @Override
    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
