/*
 * Single shared holder of the host Application, with a helper for the app's display name.
 */
package com.gx.dfttsdk.news.core_framework.config;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * The host application as the news core knows it after start: the application and its name.
 */
public final class SdkConfig {

    private static SdkConfig instance;

    private Application context;

    private SdkConfig() {
    }

    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public Application getContext() {
        return context;
    }

    public void setContext(Application context) {
        this.context = context;
    }

    /**
     * The host app's label, "" before start.
     */
    public String getAppName() {
        // Without an Application the result is "", so callers never get null.
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        // The label is loaded from the package manager on each call and is not kept. A null label
        // also turns into "".
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}
