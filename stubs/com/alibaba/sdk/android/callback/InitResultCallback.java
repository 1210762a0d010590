// Stand-in for the closed Alibaba Baichuan SDK: there is no Baichuan service here.
package com.alibaba.sdk.android.callback;

/**
 * Told how the SDK's start-up ended.
 */
public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
