package com.oa.prirolin.application;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

final class XinGePushCallback implements XGIOperateCallback {
    @Override
    public void onSuccess(Object data, int i) {
        Log.e("TPush", "注册成功，设备token为：" + data);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        Log.e("TPush", "" + errCode + "" + msg);
    }
}
