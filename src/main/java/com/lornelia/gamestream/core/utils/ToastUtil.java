/*
 * One shared instance shows short toasts through the application context from AppInfo, so callers
 * need no context and no activity is held.
 */
package com.lornelia.gamestream.core.utils;

import android.widget.Toast;

import com.lornelia.base.components.AppInfo;

/** Shows short toasts on the SDK's application context. */
public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void show(String msg) {
        Toast.makeText(AppInfo.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
