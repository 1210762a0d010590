package com.oa.prirolin.application;

import com.alibaba.sdk.android.callback.InitResultCallback;

class AlibabaInitCallback implements InitResultCallback {
    final BaseApplication application;

    AlibabaInitCallback(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess() {
        //阿里百川初始化成功
    }

    @Override
    public void onFailure(int i, String s) {
        //阿里百川初始化失败
    }
}
