// Stand-in for the closed Tencent X5 (TBS) SDK: hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

/**
 * A certificate error met while loading a page.
 */
public interface SslError {
}
