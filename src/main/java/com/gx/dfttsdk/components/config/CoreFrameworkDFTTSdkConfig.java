/*
 * Holds the host Application for the core framework in one lazily made instance shared by every
 * caller.
 */
package com.gx.dfttsdk.components.config;

import android.app.Application;

/**
 * The core framework's own config: the host application, set when an SDK starts.
 */
public class CoreFrameworkDFTTSdkConfig {
    private static CoreFrameworkDFTTSdkConfig instance;
    private Application context;

    /**
     * The method is synchronized, so threads calling it at the same time all get the same
     * instance.
     */
    public static synchronized CoreFrameworkDFTTSdkConfig getInstance() {
        if (instance == null) {
            instance = new CoreFrameworkDFTTSdkConfig();
        }
        return instance;
    }

    public Application getContext() {
        // This stays null until setContext is called.
        return context;
    }

    public void setContext(Application context) {
        this.context = context;
    }
}
