// Stand-in for the closed Tencent XinGe push SDK: there is no push service here, so nothing is delivered.
package com.tencent.android.tpush;

/**
 * Told how a push operation (registration) ended.
 */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
