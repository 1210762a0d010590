/*
 * Runs the same close sequence as the no-argument close. The toast text is the one the page script
 * passed, not the tips from the intent, and null or empty text shows no toast.
 */
package com.oa.prirolin.message;

import android.text.TextUtils;

import com.oa.prirolin.mobiletool.ToastUtils;
import com.oa.prirolin.util.AppConfig;

import org.greenrobot.eventbus.EventBus;

class CloseWithTipRunnable implements Runnable {

    final IntegralActivity.JsBridge bridge;
    final String tips;

    CloseWithTipRunnable(IntegralActivity.JsBridge bridge, String tips) {
        this.bridge = bridge;
        this.tips = tips;
    }

    @Override
    public void run() {
        if (bridge.activity.taskCode != null) {
            EventBus.getDefault().post(bridge.activity.taskCode);
        }
        EventBus.getDefault().post(AppConfig.eventBusRefreshUserInfoKey);
        if (!TextUtils.isEmpty(tips)) {
            ToastUtils.showBottomMessage(tips);
        }
        bridge.activity.finish();
    }
}
