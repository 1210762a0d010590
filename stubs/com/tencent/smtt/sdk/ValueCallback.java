// Stand-in for the closed Tencent X5 (TBS) SDK: hands on to android.webkit.
package com.tencent.smtt.sdk;

/**
 * Receives a value that the web view answers later (a script result, chosen files).
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
