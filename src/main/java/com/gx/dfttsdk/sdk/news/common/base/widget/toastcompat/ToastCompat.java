/*
 * Chooses between the system toast and the window-based CustomToast and forwards every ToastApi
 * call to the chosen delegate. The constructor makes the choice from whether the app may post
 * notifications, which is read through AppOpsManager by reflection. The chained setters return the
 * delegate's own result, so calls chained after the first go straight to the delegate.
 */
package com.gx.dfttsdk.sdk.news.common.base.widget.toastcompat;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @功能描述 Toast兼容类
 */

public class ToastCompat implements ToastApi {

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * Static, so the last decision is shared by all instances; it stays -1 below API 19, which
     * selects the system toast.
     */
    private static int toastMode = -1;
    private ToastApi delegate;

    public ToastCompat(Context context) {
        // Passes no text and a duration of -1. CustomToast clamps that to 0 and so uses 2000 ms,
        // while the system toast receives -1 unchanged.
        this(context, null, -1);
    }

    ToastCompat(Context context, String string, int duration) {
        // Checked on every construction from API 19 on. 0 means notifications are allowed and the
        // system toast is used; 1 means they are blocked and the window-based CustomToast is used.
        // From Android 8 an app may not add toast windows itself, so the system toast is used there.
        if (Build.VERSION.SDK_INT >= 19) {
            toastMode = isNotificationEnabled(context) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 0 : 1;
        }
        if (toastMode == 1) {
            delegate = CustomToast.make(context, string, duration);
        } else {
            delegate = SystemToast.make(context, string, duration);
        }
    }

    public static ToastApi make(Context context, String string, int duration) {
        return new ToastCompat(context, string, duration);
    }

    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        boolean notify = true;
        Class appOpsClass = null;

        try {
            // checkOpNoThrow and the OP_POST_NOTIFICATION constant are looked up by name; get
            // ignores its argument because the field is static.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer
                    .TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // MODE_ALLOWED is the only result counted as enabled; any other mode counts as
            // blocked.
            notify = ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)) ==
                    AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any reflection failure leaves notify true, so the system toast is chosen.
            e.printStackTrace();
        }
        return notify;
    }

    @Override
    public ToastApi setMargin(float horizontalMargin, float verticalMargin) {
        // Returns the delegate, not this wrapper.
        return delegate.setMargin(horizontalMargin, verticalMargin);
    }

    @Override
    public ToastApi setGravity(int gravity, int xOffset, int yOffset) {
        return delegate.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public ToastApi setDuration(long duration) {
        return delegate.setDuration(duration);
    }

    @Override
    public ToastApi setView(View view) {
        return delegate.setView(view);
    }

    @Override
    public ToastApi setText(String message) {
        return delegate.setText(message);
    }

    @Override
    public void show() {
        delegate.show();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }
}
