package com.oa.prirolin.application;

import com.tencent.smtt.sdk.QbSdk;

class TbsInitCallback implements QbSdk.PreInitCallback {
    final BaseApplication application;

    TbsInitCallback(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onCoreInitFinished() {

    }

    @Override
    public void onViewInitFinished(boolean b) {

    }
}
