/*
 * Holds a context and text so MessageToast.show can run later; showToastOnUi uses it to show the
 * toast on the main thread.
 */
package com.oa.prirolin.util;

import android.content.Context;

import com.oa.prirolin.ui.widget.MessageToast;

final class ToastRunnable implements Runnable {
    final Context context;
    final String text;

    ToastRunnable(Context context, String str) {
        this.context = context;
        this.text = str;
    }

    @Override
    public void run() {
        MessageToast.show(this.context, this.text, 0);
    }
}
