/*
 * A chainable toast contract: each setter returns a ToastApi, so settings can be strung together
 * before show, and cancel takes the toast away.
 */
package com.gx.dfttsdk.sdk.news.common.base.widget.toastcompat;

import android.view.View;

/**
 * A toast: the system's (SystemToast) or one drawn in a window when notifications are blocked (CustomToast).
 */
public interface ToastApi {
    ToastApi setMargin(float horizontalMargin, float verticalMargin);

    ToastApi setGravity(int gravity, int xOffset, int yOffset);

    ToastApi setDuration(long duration);

    ToastApi setView(View view);

    ToastApi setText(String message);

    void show();

    void cancel();
}
