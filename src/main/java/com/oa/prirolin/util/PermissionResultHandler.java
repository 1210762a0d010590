package com.oa.prirolin.util;

import android.app.Activity;

final class PermissionResultHandler implements b.a.c.f<Boolean> {
    final Activity activity;

    PermissionResultHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            a.f.a.a.i.g(activity);
            LocationHelper.requestLocation();
        } else {
            CoinNotifier.showShortMessage(activity, "权限请求失败,将会导致部分功能不可用");
        }
    }
}
