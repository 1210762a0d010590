// Stand-in for the closed Tencent X5 (TBS) SDK: hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

/**
 * The answer to a page's JavaScript dialog.
 */
public interface JsResult {
    void confirm();

    void cancel();
}
