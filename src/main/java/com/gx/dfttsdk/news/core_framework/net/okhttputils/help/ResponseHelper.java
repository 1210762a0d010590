/*
 * Keeps one process-wide GlobalCallback in a lazily created singleton; coreInit stores it with
 * setCallback, and getCallback returns null until that happens.
 */
package com.gx.dfttsdk.news.core_framework.net.okhttputils.help;

/**
 * Holds the core's CommonCallback, which every request of the news SDK passes through (set when
 * the core starts).
 */
public final class ResponseHelper {

    private static ResponseHelper instance;

    private ResponseCommonCallback.GlobalCallback callback;

    private ResponseHelper() {
    }

    /**
     * Synchronized so two threads calling first cannot create two instances.
     */
    public static synchronized ResponseHelper getInstance() {
        if (instance == null) {
            instance = new ResponseHelper();
        }
        return instance;
    }

    public ResponseCommonCallback.GlobalCallback getCallback() {
        return callback;
    }

    public void setCallback(ResponseCommonCallback.GlobalCallback callback) {
        this.callback = callback;
    }
}
