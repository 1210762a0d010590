// Stand-in for the closed Tencent X5 (TBS) SDK: hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

/**
 * Decides what happens to a load that met a certificate error.
 */
public interface SslErrorHandler {
    /**
     * This stub has no proceed, unlike X5's handler, so a load that met a certificate error can
     * only be cancelled.
     */
    void cancel();
}
