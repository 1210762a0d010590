/*
 * Receives the result of a permission request and shows a short toast only when the result is
 * false; a true result is ignored.
 */
package com.oa.prirolin.ui.widget;

import android.app.Activity;

import com.oa.prirolin.presenter.DataListener;
import com.oa.prirolin.util.ToastUtils;

class PermissionRequestCallback implements DataListener {
    final VoiceDialog.Builder controller;
    final Activity activity;

    PermissionRequestCallback(VoiceDialog.Builder controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onData(Object granted) {
        // Unboxing cast: a null or non-Boolean payload throws here.
        if (!(Boolean) granted) {
            ToastUtils.showShortMessage(this.activity, "权限请求失败");
        }

    }
}
