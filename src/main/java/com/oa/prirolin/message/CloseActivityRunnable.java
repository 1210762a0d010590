/*
 * Runs on the main thread when the page script calls close() with no argument. It posts the task
 * code on EventBus, asks for a user info refresh, shows the tips from the launching intent as a
 * toast, and then finishes the activity.
 */
package com.oa.prirolin.message;

import android.text.TextUtils;

import com.oa.prirolin.mobiletool.ToastUtils;
import com.oa.prirolin.util.AppConfig;

import org.greenrobot.eventbus.EventBus;

class CloseActivityRunnable implements Runnable {

    final IntegralActivity.JsBridge bridge;

    CloseActivityRunnable(IntegralActivity.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // taskcode comes from the intent and is not posted when that extra is absent.
        if (bridge.activity.taskCode != null) {
            EventBus.getDefault().post(bridge.activity.taskCode);
        }
        EventBus.getDefault().post(AppConfig.eventBusRefreshUserInfoKey);
        if (!TextUtils.isEmpty(bridge.activity.tips)) {
            ToastUtils.showBottomMessage(bridge.activity.tips);
        }
        bridge.activity.finish();
    }
}
