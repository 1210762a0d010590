package com.oa.prirolin.message;

import android.text.TextUtils;

import com.oa.prirolin.mobiletool.myToast;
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
        EventBus.getDefault().post(AppConfig.CLOSE_INTEGRAL_EVENT);
        if (!TextUtils.isEmpty(tips)) {
            myToast.show(tips);
        }
        bridge.activity.finish();
    }
}
