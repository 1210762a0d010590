// Stand-in for the closed Tencent X5 (TBS) SDK: hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

/**
 * Holds the callback type of the X5 chrome client.
 */
public interface IX5WebChromeClient {
    /**
     * Told when a full-screen custom view (a video) is closed.
     */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
