// Stand-in for the closed Tencent X5 (TBS) SDK: hands on to android.webkit.
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Writes the cookie store to disk: the system web view's CookieSyncManager.
 */
public class CookieSyncManager {
    private static CookieSyncManager instance;

    private final android.webkit.CookieSyncManager manager;

    private CookieSyncManager(android.webkit.CookieSyncManager manager) {
        this.manager = manager;
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager(android.webkit.CookieSyncManager.createInstance(context));
        }
        return instance;
    }

    /**
     * Throws IllegalStateException before createInstance, as the system one does.
     */
    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CookieSyncManager::createInstance() needs to be called "
                    + "before CookieSyncManager::getInstance()");
        }
        return instance;
    }

    public void sync() {
        manager.sync();
    }
}
