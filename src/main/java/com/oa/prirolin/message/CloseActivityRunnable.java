package com.oa.prirolin.message;

import android.text.TextUtils;

import com.oa.prirolin.mobiletool.myToast;
import com.oa.prirolin.util.AppConfig;

import org.greenrobot.eventbus.EventBus;

class CloseActivityRunnable implements Runnable {

    final IntegralActivity.JsBridge bridge;

    CloseActivityRunnable(IntegralActivity.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (bridge.activity.taskCode != null) {
            EventBus.getDefault().post(bridge.activity.taskCode);
        }
        EventBus.getDefault().post(AppConfig.CLOSE_INTEGRAL_EVENT);
        if (!TextUtils.isEmpty(bridge.activity.tips)) {
            myToast.show(bridge.activity.tips);
        }
        bridge.activity.finish();
    }
}
