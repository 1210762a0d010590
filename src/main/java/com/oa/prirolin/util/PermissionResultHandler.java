/*
 * Acts on the startup permission result. When all were granted, it saves the device id and then
 * requests a location; otherwise it shows a short toast that some features will not work.
 */
package com.oa.prirolin.util;

import android.app.Activity;

import app.device.DeviceUtils;

final class PermissionResultHandler implements io.reactivex.functions.Consumer<Boolean> {
    final Activity activity;

    PermissionResultHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            DeviceUtils.saveDeviceId(activity);
            LocationHelper.requestLocation();
        } else {
            ToastUtils.showShortMessage(activity, "权限请求失败,将会导致部分功能不可用");
        }
    }
}
