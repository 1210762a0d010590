// Stand-in for the closed Tencent QQ open SDK (com.tencent.tauth): the answer of a QQ call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
