/*
 * Shows a message as a short toast in one call.
 */
package com.lornelia.cloudpcsdk.kf5lib.system.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtil2 {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
